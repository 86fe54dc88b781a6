package com.github.telsatia.chesslib;

/** The 64 squares, a1 first and h8 last (ordinal = rank * 8 + file), and NONE. */
public enum Square {
    A1, B1, C1, D1, E1, F1, G1, H1,
    A2, B2, C2, D2, E2, F2, G2, H2,
    A3, B3, C3, D3, E3, F3, G3, H3,
    A4, B4, C4, D4, E4, F4, G4, H4,
    A5, B5, C5, D5, E5, F5, G5, H5,
    A6, B6, C6, D6, E6, F6, G6, H6,
    A7, B7, C7, D7, E7, F7, G7, H7,
    A8, B8, C8, D8, E8, F8, G8, H8,
    NONE;

    private static final Square[] VALUES = values();

    /** The square at index 0..63 (a1 = 0, b1 = 1, ..., h8 = 63), or NONE for any other index. */
    public static Square squareAt(int index) {
        return index < 0 || index > 63 ? NONE : VALUES[index];
    }

    /** The square at file 0..7 (a..h) and rank 0..7 (1..8), or NONE off the board. */
    public static Square squareAt(int file, int rank) {
        if (file < 0 || file > 7 || rank < 0 || rank > 7) {
            return NONE;
        }
        return VALUES[rank * 8 + file];
    }

    /** The square named in algebraic notation ("e4"), or NONE for anything else. */
    public static Square fromNotation(String notation) {
        if (notation == null || notation.length() != 2) {
            return NONE;
        }
        return squareAt(Character.toLowerCase(notation.charAt(0)) - 'a', notation.charAt(1) - '1');
    }

    /** File 0..7 (a..h). */
    public int getFile() {
        return ordinal() % 8;
    }

    /** Rank 0..7 (1..8). */
    public int getRank() {
        return ordinal() / 8;
    }

    /** The square in algebraic notation, "e4"; "-" for NONE. */
    public String getNotation() {
        return this == NONE ? "-" : name().toLowerCase();
    }
}
