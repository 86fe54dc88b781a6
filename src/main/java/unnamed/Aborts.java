package unnamed;

/** R8's marker of code it proved unreachable: throws if it is reached. */
public final class Aborts {
    private Aborts() {
    }

    public static void abort() {
        throw new IllegalStateException("unreachable code was reached");
    }
}
