package unnamed;

/** The stdlib's throw helpers under a short holder name: u = error(message), l = no when branch. */
public final class vb {
    private vb() {
    }

    public static void u(String message) {
        throw new IllegalStateException(message);
    }

    public static void l() {
        throw new kotlin.NoWhenBranchMatchedException();
    }
}
