package unnamed;

/** The board square names. */
public final class SquareNames {
    private SquareNames() {
    }

    /** Board square name, DGT numbering: 0 is a8, 7 is h8, 63 is h1. */
    public static String name(int square) {
        return "" + (char) ('a' + square % 8) + (8 - square / 8);
    }
}
