package unnamed;

/** The stdlib's Intrinsics under a short name: f = areEqual. */
public final class el {
    private el() {
    }

    public static boolean f(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
