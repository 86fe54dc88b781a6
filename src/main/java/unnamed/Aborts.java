package unnamed;

/** Marks code that cannot be reached: throws if it is reached. */
public final class Aborts {
    private Aborts() {
    }

    public static void abort() {
        throw new IllegalStateException("unreachable code was reached");
    }
}
