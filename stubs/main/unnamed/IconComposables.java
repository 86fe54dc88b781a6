/*
 * Forwards the icon, description, modifier and tint to Widgets.icon.
 */
package unnamed;

/** Stand-in for material3's Icon(imageVector/painter, contentDescription, modifier, tint). */
public final class IconComposables {
    private IconComposables() {
    }

    public static void render(IconSource source, String description, Modifier modifier, long tint, Composer composer, int changed) {
        Widgets.icon((Composer) composer, source == null ? null : source.icon, description, modifier, tint);
    }
}
