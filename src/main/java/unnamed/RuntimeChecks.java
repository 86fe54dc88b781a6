package unnamed;

/** The stdlib's require: throws IllegalArgumentException. */
public final class RuntimeChecks {
    private RuntimeChecks() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
