/*
 * The two sides to move; flip gives the opponent.
 */
package com.github.telsatia.chesslib;

public enum Side {
    WHITE,
    BLACK;

    public Side flip() {
        return this == WHITE ? BLACK : WHITE;
    }
}
