/*
 * Immutable value describing one recorded move: its text notations, board squares, the side that
 * moved, clock readings, timestamp and origin and destination squares. equals, hashCode and
 * toString each cover all eleven fields in declaration order. Several fields may be null, and each
 * method handles null for those.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class RecordedMove {
    public final int ply;
    /**
     * Must be non-null: equals and hashCode call methods on it directly, as they do on fen.
     */
    public final String literal;
    /**
     * May be null; it is compared with areEqual and hashed as 0 when null.
     */
    public final String san;
    public final String fen;
    public final Position squares;
    /**
     * Compared with == in equals rather than with equals.
     */
    public final Stone sideThatMoved;
    /**
     * Null when there is no reading; the boxed values are compared by value through areEqual.
     */
    public final Long clockWhiteMillis;
    public final Long clockBlackMillis;
    public final long timestampMillis;
    public final Integer originSquare;
    public final Integer destinationSquare;

    public RecordedMove(int ply, String literal, String san, String fen, Position squares, Stone sideThatMoved, Long clockWhiteMillis, Long clockBlackMillis, long timestampMillis, Integer originSquare, Integer destinationSquare) {
        this.ply = ply;
        this.literal = literal;
        this.san = san;
        this.fen = fen;
        this.squares = squares;
        this.sideThatMoved = sideThatMoved;
        this.clockWhiteMillis = clockWhiteMillis;
        this.clockBlackMillis = clockBlackMillis;
        this.timestampMillis = timestampMillis;
        this.originSquare = originSquare;
        this.destinationSquare = destinationSquare;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecordedMove)) {
            return false;
        }
        RecordedMove other = (RecordedMove) obj;
        // literal and fen use equals directly. Every nullable field goes through
        // Intrinsics.areEqual, which treats two nulls as equal and null against a value as
        // unequal.
        return this.ply == other.ply && this.literal.equals(other.literal) && Intrinsics.areEqual(this.san, other.san) && this.fen.equals(other.fen) && Intrinsics.areEqual(this.squares, other.squares) && this.sideThatMoved == other.sideThatMoved && Intrinsics.areEqual(this.clockWhiteMillis, other.clockWhiteMillis) && Intrinsics.areEqual(this.clockBlackMillis, other.clockBlackMillis) && this.timestampMillis == other.timestampMillis && Intrinsics.areEqual(this.originSquare, other.originSquare) && Intrinsics.areEqual(this.destinationSquare, other.destinationSquare);
    }

    public final int hashCode() {
        // Each field's hash is added to the running total, which is then multiplied by 31; only
        // the last field is not followed by a multiplication. Overflow wraps as int arithmetic
        // does. Example: ply 1 with a literal hash h starts as (1 * 31 + h) * 31.
        int hash = (Integer.hashCode(this.ply) * 31 + this.literal.hashCode()) * 31;
        String san = this.san;
        int withFen = ((hash + (san == null ? 0 : san.hashCode())) * 31 + this.fen.hashCode()) * 31;
        // Position hashes its byte array. squares and the nullable fields below contribute 0 when
        // null.
        Position squares = this.squares;
        int withSquares = (withFen + (squares == null ? 0 : squares.hashCode())) * 31;
        Stone side = this.sideThatMoved;
        int withSide = (withSquares + (side == null ? 0 : side.hashCode())) * 31;
        Long white = this.clockWhiteMillis;
        int withWhite = (withSide + (white == null ? 0 : white.hashCode())) * 31;
        Long black = this.clockBlackMillis;
        int withBlack = (withWhite + (black == null ? 0 : black.hashCode())) * 31;
        // Long.hashCode XORs the high and low 32 bits, so a timestamp of 2^32 + 5 hashes to 1 ^ 5
        // = 4.
        int withTimestamp = (withBlack + Long.hashCode(this.timestampMillis)) * 31;
        Integer origin = this.originSquare;
        int withOrigin = (withTimestamp + (origin == null ? 0 : origin.hashCode())) * 31;
        Integer destination = this.destinationSquare;
        return withOrigin + (destination != null ? destination.hashCode() : 0);
    }

    public final String toString() {
        // Produces ClassName(field=value, ...) with every field in order; null fields print as
        // null.
        StringBuilder sb = new StringBuilder("RecordedMove(ply=");
        sb.append(this.ply);
        sb.append(", literal=");
        sb.append(this.literal);
        sb.append(", san=");
        sb.append(this.san);
        sb.append(", fen=");
        sb.append(this.fen);
        sb.append(", squares=");
        sb.append(this.squares);
        sb.append(", sideThatMoved=");
        sb.append(this.sideThatMoved);
        sb.append(", clockWhiteMillis=");
        sb.append(this.clockWhiteMillis);
        sb.append(", clockBlackMillis=");
        sb.append(this.clockBlackMillis);
        sb.append(", timestampMillis=");
        sb.append(this.timestampMillis);
        sb.append(", originSquare=");
        sb.append(this.originSquare);
        sb.append(", destinationSquare=");
        sb.append(this.destinationSquare);
        sb.append(")");
        return sb.toString();
    }
}
