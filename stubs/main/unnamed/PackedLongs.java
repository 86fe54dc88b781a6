package unnamed;

/** Stand-in for the equals of Compose's packed value classes (Color.equals-impl0). */
public final class PackedLongs {
    private PackedLongs() {
    }

    public static boolean equal(long a, long b) {
        return a == b;
    }
}
