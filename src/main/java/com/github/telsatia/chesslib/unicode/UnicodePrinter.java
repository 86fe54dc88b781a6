/*
 * Prints a board as eight-column text: it walks the board's piece array in order, writing each
 * piece's FAN symbol or a space for an empty square.
 */
package com.github.telsatia.chesslib.unicode;

import com.github.telsatia.chesslib.Board;
import com.github.telsatia.chesslib.Piece;

import java.io.PrintStream;

public class UnicodePrinter {

    private final PrintStream printStream;

    public UnicodePrinter() {
        this(System.out);
    }

    public UnicodePrinter(PrintStream printStream) {
        this.printStream = printStream;
    }

    public void print(Board board) {
        Piece[] pieces = board.boardToArray();

        int count = 0;
        for (Piece piece : pieces) {
            if (piece == Piece.NONE) {
                printStream.print(' ');
            } else {
                printStream.print(piece.getFanSymbol());
            }

            count++;
            // A newline follows squares 8, 16, 24 and so on; if the array length is not a multiple
            // of eight, the last row gets no newline.
            if (count % 8 == 0) {
                printStream.println();
            }
        }
    }
}
