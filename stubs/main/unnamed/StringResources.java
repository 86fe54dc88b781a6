// Stand-in for Compose ui's stringResource.
package unnamed;

public final class StringResources {
    private StringResources() {
    }

    public static String stringResource(int id, Composer composer) {
        return composer.context.getString(id);
    }

    public static String formattedStringResource(int id, Object[] args, Composer composer) {
        return composer.context.getString(id, args);
    }
}
