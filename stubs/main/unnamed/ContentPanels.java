package unnamed;

/** Stand-in for a (Modifier, content) composable (ContentHostRestart case 2): a column holding the content. */
public final class ContentPanels {
    private ContentPanels() {
    }

    public static void panel(Modifier modifier, ComposableFn content, Composer composer, int changed) {
        Widgets.column((Composer) composer, modifier, content);
    }
}
