package unnamed;

/**
 * Stand-in for Compose ui's Constraints on a packed long: minWidth, maxWidth, minHeight, maxHeight
 * in 16 bits each (minWidth lowest), 0xFFFF standing for Constraints.Infinity (Integer.MAX_VALUE).
 */
public final class ConstraintsMath {
    private static final int INFINITY_BITS = 0xFFFF;

    private ConstraintsMath() {
    }

    private static int field(long constraints, int index) {
        int bits = (int) ((constraints >>> (16 * index)) & 0xFFFF);
        return bits == INFINITY_BITS ? Integer.MAX_VALUE : bits;
    }

    private static long bits(int value) {
        return value == Integer.MAX_VALUE ? INFINITY_BITS : Math.min(Math.max(value, 0), INFINITY_BITS - 1);
    }

    public static long make(int minWidth, int maxWidth, int minHeight, int maxHeight) {
        return bits(minWidth) | bits(maxWidth) << 16 | bits(minHeight) << 32 | bits(maxHeight) << 48;
    }

    public static int minWidth(long constraints) {
        return field(constraints, 0);
    }

    public static int maxWidth(long constraints) {
        return field(constraints, 1);
    }

    public static int minHeight(long constraints) {
        return field(constraints, 2);
    }

    public static int maxHeight(long constraints) {
        return field(constraints, 3);
    }

    /** Constraints.copy; bits 0-3 of mask keep minWidth, maxWidth, minHeight, maxHeight of the original. */
    public static long copy(long constraints, int minWidth, int maxWidth, int minHeight, int maxHeight, int mask) {
        return make((mask & 1) != 0 ? minWidth(constraints) : minWidth,
                (mask & 2) != 0 ? maxWidth(constraints) : maxWidth,
                (mask & 4) != 0 ? minHeight(constraints) : minHeight,
                (mask & 8) != 0 ? maxHeight(constraints) : maxHeight);
    }
}
