package unnamed;

/**
 * Stand-in for two (Modifier, content) composables whose library origin the app's code does not
 * tell (ContentHostRestart cases 0 and 1): the plain thing, a box holding the content.
 */
public final class ContentHosts {
    private ContentHosts() {
    }

    public static void host(Modifier modifier, ComposableFn content, Composer composer, int changed) {
        Widgets.box((Composer) composer, modifier, content);
    }

    public static void frame(Modifier modifier, ComposableFn content, Composer composer, int changed) {
        Widgets.box((Composer) composer, modifier, content);
    }
}
