// Stand-in for material3's ShapeKeyTokens.value (MaterialTheme.shapes of a token).
package unnamed;

public final class Shapes {
    private Shapes() {
    }

    public static RoundedCornerShape resolve(ShapeKeyTokens role, Composer composer) {
        return new RoundedCornerShape(role.radiusDp);
    }
}
