// Stand-in for material3's ShapeKeyTokens, with each corner radius in dp.
package unnamed;

public enum ShapeKeyTokens {
    CornerExtraSmall(4f), CornerMedium(12f);

    public final float radiusDp;

    ShapeKeyTokens(float radiusDp) {
        this.radiusDp = radiusDp;
    }
}
