package unnamed;

/** Stand-in for Color.equals-impl0 (a Color is a packed unsigned long) as ButtonColors names it. */
public final class UnsignedLongs {
    private UnsignedLongs() {
    }

    public static boolean same(long a, long b) {
        return a == b;
    }
}
