package unnamed;

/**
 * Stand-in for Compose ui-geometry's Size helpers on the packed form (width and height as float
 * bits, width in the high 32 bits; 0x7FC000007FC00000 is Size.Unspecified).
 */
public final class Sizes {
    private Sizes() {
    }

    /** Size.equals on the packed values. */
    public static boolean equal(long a, long b) {
        return a == b;
    }

    public static float width(long size) {
        return Float.intBitsToFloat((int) (size >> 32));
    }

    public static float height(long size) {
        return Float.intBitsToFloat((int) (size & 0xffffffffL));
    }

    public static long pack(float width, float height) {
        return ((long) Float.floatToRawIntBits(width) << 32) | (Float.floatToRawIntBits(height) & 0xffffffffL);
    }
}
