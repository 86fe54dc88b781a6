// Stand-in for Compose ui-graphics' Color: a colour packed as (argb << 32); 16 is Color.Unspecified.
package unnamed;

public final class Colors {
    public static final long BLACK = fromArgb(0xFF000000);
    public static final long UNSPECIFIED = 16L;

    private Colors() {
    }

    public static long fromArgb(int argb) {
        return ((long) argb) << 32;
    }

    public static int toArgb(long color) {
        return (int) (color >>> 32);
    }

    /** True for a colour a caller gave (not Unspecified, not the 0L placeholder of a defaulted argument). */
    public static boolean isSpecified(long color) {
        return color != UNSPECIFIED && color != 0L;
    }
}
