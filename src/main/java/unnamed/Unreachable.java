package unnamed;

/** The stdlib's NoWhenBranchMatchedException throw (a when without a matching branch). */
public final class Unreachable {
    private Unreachable() {
    }

    public static void fail() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
