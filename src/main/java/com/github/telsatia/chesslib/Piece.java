/*
 * Twelve pieces, one for each side and type, plus NONE for an empty square, each holding its side,
 * type, FEN letter and figurine string. Board keeps these constants in its square array and
 * compares them with ==. It builds them from a side and type through make, reads FEN text through
 * fromFenSymbol and writes it back with getFenSymbol.
 */
package com.github.telsatia.chesslib;

public enum Piece {
    WHITE_PAWN(Side.WHITE, PieceType.PAWN, 'P', "\u2659"),
    WHITE_KNIGHT(Side.WHITE, PieceType.KNIGHT, 'N', "\u2658"),
    WHITE_BISHOP(Side.WHITE, PieceType.BISHOP, 'B', "\u2657"),
    WHITE_ROOK(Side.WHITE, PieceType.ROOK, 'R', "\u2656"),
    WHITE_QUEEN(Side.WHITE, PieceType.QUEEN, 'Q', "\u2655"),
    WHITE_KING(Side.WHITE, PieceType.KING, 'K', "\u2654"),
    BLACK_PAWN(Side.BLACK, PieceType.PAWN, 'p', "\u265F"),
    BLACK_KNIGHT(Side.BLACK, PieceType.KNIGHT, 'n', "\u265E"),
    BLACK_BISHOP(Side.BLACK, PieceType.BISHOP, 'b', "\u265D"),
    BLACK_ROOK(Side.BLACK, PieceType.ROOK, 'r', "\u265C"),
    BLACK_QUEEN(Side.BLACK, PieceType.QUEEN, 'q', "\u265B"),
    BLACK_KING(Side.BLACK, PieceType.KING, 'k', "\u265A"),
    /**
     * NONE has a null side and type. A test of getPieceSide against a real side is therefore false
     * on an empty square, and Board's move generation relies on that.
     */
    NONE(null, null, '.', " ");

    private final Side pieceSide;
    private final PieceType pieceType;
    private final char fenSymbol;
    private final String fanSymbol;

    Piece(Side pieceSide, PieceType pieceType, char fenSymbol, String fanSymbol) {
        this.pieceSide = pieceSide;
        this.pieceType = pieceType;
        this.fenSymbol = fenSymbol;
        this.fanSymbol = fanSymbol;
    }

    /** The piece of the given side and type; NONE when either is null. */
    public static Piece make(Side side, PieceType type) {
        // A linear scan of the thirteen constants. A null side with a real type matches no
        // constant, so the scan falls through to NONE.
        for (Piece piece : values()) {
            if (piece.pieceSide == side && piece.pieceType == type) {
                return piece;
            }
        }
        return NONE;
    }

    /** The piece a FEN letter stands for, or NONE for any other character. */
    public static Piece fromFenSymbol(char c) {
        for (Piece piece : values()) {
            // NONE is skipped so that its '.' does not read as an empty square. Board's FEN loader
            // then rejects '.' as invalid.
            if (piece != NONE && piece.fenSymbol == c) {
                return piece;
            }
        }
        return NONE;
    }

    public Side getPieceSide() {
        return pieceSide;
    }

    public PieceType getPieceType() {
        return pieceType;
    }

    public char getFenSymbol() {
        return fenSymbol;
    }

    /** The Unicode chess figurine (FAN) of the piece. */
    public String getFanSymbol() {
        return fanSymbol;
    }
}
