// Stand-in for a Compose modifier element whose library origin is not known
// (ComposeUtils.applyConfig): it keeps its argument and changes nothing on the view.
package unnamed;

public final class ConfigElement implements Modifier {
    public final ElementConfig config;

    public ConfigElement(ElementConfig config) {
        this.config = config;
    }
}
