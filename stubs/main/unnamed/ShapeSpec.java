// Stand-in for Compose ui's Shape as material3's Card and Surface take it: a rounded rectangle.
package unnamed;

public final class ShapeSpec {
    public final float cornerRadiusDp;

    public ShapeSpec(float cornerRadiusDp) {
        this.cornerRadiusDp = cornerRadiusDp;
    }
}
