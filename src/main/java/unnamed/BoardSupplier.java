/*
 * Returns a new Board picked by the kind byte: 0 gives an empty board, 1 gives the starting board,
 * and any other value gives a plain constructed Board.
 */
package unnamed;

import com.github.telsatia.chesslib.Board;

import java.util.function.Supplier;

public final class BoardSupplier implements Supplier {
    public final byte kind;

    public BoardSupplier(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return Board.emptyBoard();
            case 1:
                return Board.startingBoard();
            default:
                return new Board();
        }
    }
}
