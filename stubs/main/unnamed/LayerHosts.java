package unnamed;

/**
 * Stand-in for the (Modifier, content) composable of ContentHostRestart case 3 (hostInLayer): a box
 * holding the content.
 */
public final class LayerHosts {
    private LayerHosts() {
    }

    public static void hostInLayer(Modifier modifier, ComposableFn content, Composer composer, int changed) {
        Widgets.box((Composer) composer, modifier, content);
    }
}
