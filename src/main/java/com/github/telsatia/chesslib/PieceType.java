package com.github.telsatia.chesslib;

public enum PieceType {
    PAWN(""),
    KNIGHT("N"),
    BISHOP("B"),
    ROOK("R"),
    QUEEN("Q"),
    KING("K");

    private final String sanSymbol;

    PieceType(String sanSymbol) {
        this.sanSymbol = sanSymbol;
    }

    /** The letter SAN writes for this piece; empty for a pawn. */
    public String getSanSymbol() {
        return sanSymbol;
    }
}
