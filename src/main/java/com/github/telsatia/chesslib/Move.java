package com.github.telsatia.chesslib;

import java.util.Objects;

/**
 * A move from one square to another, as the board shows it: castling is the king's two-square
 * move, and a pawn reaching the last rank names the piece it becomes.
 */
public final class Move {

    private final Square from;
    private final Square to;
    private final Piece promotion;

    public Move(Square from, Square to) {
        this(from, to, Piece.NONE);
    }

    public Move(Square from, Square to, Piece promotion) {
        this.from = from;
        this.to = to;
        this.promotion = promotion == null ? Piece.NONE : promotion;
    }

    public Square getFrom() {
        return from;
    }

    public Square getTo() {
        return to;
    }

    /** The piece a pawn becomes, or NONE. */
    public Piece getPromotion() {
        return promotion;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Move)) {
            return false;
        }
        Move other = (Move) o;
        return from == other.from && to == other.to && promotion == other.promotion;
    }

    @Override
    public int hashCode() {
        return Objects.hash(from, to, promotion);
    }

    /** Coordinate notation, "e2e4" or "e7e8q". */
    @Override
    public String toString() {
        String s = from.getNotation() + to.getNotation();
        return promotion == Piece.NONE ? s : s + Character.toLowerCase(promotion.getFenSymbol());
    }
}
