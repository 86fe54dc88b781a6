package unnamed;

/** Utility holder: g builds the error of a failed null check, b and i are shared hash and string code. */
public final class db1 {
    private db1() {
    }

    public static IllegalStateException g(String message) {
        return new IllegalStateException(message);
    }

    /** One step of a hash: (accumulated + value) * multiplier. */
    public static int b(int value, int accumulated, int multiplier) {
        return (accumulated + value) * multiplier;
    }

    /** prefix + first + separator + second. */
    public static String i(int first, int second, String prefix, String separator) {
        return prefix + first + separator + second;
    }
}
