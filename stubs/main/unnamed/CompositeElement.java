// Stand-in for a Compose modifier element whose library origin is not known
// (ComposeUtils.applyComposite): it keeps its arguments and changes nothing on the view.
package unnamed;

public final class CompositeElement implements Modifier {
    public final Saver spec;
    public final ElementOptions options;
    public final ElementState state;
    public final ElementScope scope;

    public CompositeElement(Saver spec, ElementOptions options, ElementState state, ElementScope scope) {
        this.spec = spec;
        this.options = options;
        this.state = state;
        this.scope = scope;
    }
}
