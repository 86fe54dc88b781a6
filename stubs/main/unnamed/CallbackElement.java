// Stand-in for a Compose modifier element whose library origin the first commit does not tell
// (ComposeUtils.withCallback): it keeps its argument and changes nothing on the view.
package unnamed;

public final class CallbackElement implements UiModifier {
    public final ModifierCallback callback;

    public CallbackElement(ModifierCallback callback) {
        this.callback = callback;
    }
}
