// Stand-in for the Compose runtime's composableLambda / rememberComposableLambda, and Color(Long).
package unnamed;

public final class ComposableLambdas {
    private ComposableLambdas() {
    }

    /** A composable lambda for block; the stand-in never skips, so a fresh one (with the new captures) is returned. */
    public static ComposableLambda composableLambda(int key, Object block, Composer composer) {
        return new ComposableLambda(key, true, block);
    }

    public static ComposableLambda rememberLambda(int key, Object block, Composer composer) {
        return new ComposableLambda(key, true, block);
    }

    /** Compose's packed colour from a 32-bit ARGB value (argb << 32). */
    public static long color(long argb) {
        return argb << 32;
    }
}
