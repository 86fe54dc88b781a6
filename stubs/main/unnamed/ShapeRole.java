// Stand-in for material3's ShapeKeyTokens, with each corner radius in dp.
package unnamed;

public enum ShapeRole {
    CornerNone(0f), CornerExtraSmall(4f), CornerSmall(8f), CornerMedium(12f), CornerLarge(16f), CornerExtraLarge(28f),
    CornerFull(1000f);

    public final float radiusDp;

    ShapeRole(float radiusDp) {
        this.radiusDp = radiusDp;
    }
}
