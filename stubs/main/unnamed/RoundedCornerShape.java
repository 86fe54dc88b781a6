// Stand-in for Compose foundation's RoundedCornerShape, the Shape material3's Card and Surface take here.
package unnamed;

public final class RoundedCornerShape {
    public final float cornerRadiusDp;

    public RoundedCornerShape(float cornerRadiusDp) {
        this.cornerRadiusDp = cornerRadiusDp;
    }
}
