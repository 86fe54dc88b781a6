// Stand-in for material3's ShapeKeyTokens.value (MaterialTheme.shapes of a token), seen from Java as ShapesKt.getValue.
package unnamed;

public final class ShapesKt {
    private ShapesKt() {
    }

    public static RoundedCornerShape getValue(ShapeKeyTokens role, Composer composer) {
        return new RoundedCornerShape(role.radiusDp);
    }
}
