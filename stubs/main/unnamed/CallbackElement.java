// Stand-in for a Compose modifier element whose library origin is not known
// (ComposeUtils.withCallback): it keeps its argument and changes nothing on the view.
package unnamed;

public final class CallbackElement implements Modifier {
    public final ModifierCallback callback;

    public CallbackElement(ModifierCallback callback) {
        this.callback = callback;
    }
}
