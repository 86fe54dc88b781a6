package unnamed;

/** The stdlib's Intrinsics under its shrunk name: f = areEqual. */
public final class el {
    private el() {
    }

    public static boolean f(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
