// Stand-in for Compose ui's LocalContext: consume gives the host view's Context.
package unnamed;

public final class AndroidLocals {
    public static final ProvidableCompositionLocal LOCAL_CONTEXT = new ProvidableCompositionLocal(null);

    private AndroidLocals() {
    }
}
