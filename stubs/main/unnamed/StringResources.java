// Stand-in for Compose ui's stringResource(id) and stringResource(id, formatArgs).
package unnamed;

/**
 * Looks up strings through composer.context, unlike Compose's stringResource, which reads the
 * resources from the LocalContext and LocalConfiguration composition locals.
 */
public final class StringResources {
    private StringResources() {
    }

    public static String stringResource(int id, Composer composer) {
        return composer.context.getString(id);
    }

    public static String stringResource(int id, Object[] args, Composer composer) {
        return composer.context.getString(id, args);
    }
}
