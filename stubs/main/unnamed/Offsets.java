package unnamed;

/** Stand-in for Compose ui-geometry's Offset arithmetic on the packed form (x high, y low, float bits). */
public final class Offsets {
    private Offsets() {
    }

    public static long add(long a, long b) {
        return Sizes.pack(Sizes.width(a) + Sizes.width(b), Sizes.height(a) + Sizes.height(b));
    }

    public static boolean same(long a, long b) {
        return a == b;
    }
}
