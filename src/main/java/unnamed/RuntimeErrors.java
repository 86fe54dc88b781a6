package unnamed;

/** The Compose runtime's composeImmediateRuntimeError: throws IllegalStateException. */
public final class RuntimeErrors {
    private RuntimeErrors() {
    }

    public static void report(String message) {
        throw new IllegalStateException(message);
    }
}
