// Stand-in for the Compose runtime's Composer under the name the screens use; the implementation is Composer.
package unnamed;

public class UiComposer extends Composer {
    public UiComposer(ComposeHostView host) {
        super(host);
    }
}
