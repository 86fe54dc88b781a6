// Stand-in for material3's Surface.
package unnamed;

public final class SurfaceWidget {
    private SurfaceWidget() {
    }

    /** Surface(modifier, shape, color, contentColor, shadowElevation, border, content). */
    public static void surface(Modifier modifier, RoundedCornerShape shape, long color, long contentColor, float shadowElevation,
            Object border, ComposableLambda content, Composer composer, int changed, int defaults) {
        Widgets.surface(composer, (defaults & 1) != 0 ? null : modifier, color, contentColor, 12f, content);
    }
}
