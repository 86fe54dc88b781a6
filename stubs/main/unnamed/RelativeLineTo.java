// Stand-in for Compose ui-graphics' PathNode.RelativeLineTo.
package unnamed;

import android.graphics.Path;

/**
 * Identity equality, unlike Compose's data class RelativeLineTo.
 */
public final class RelativeLineTo implements VectorPathNode {
    public final float dx;
    public final float dy;

    public RelativeLineTo(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public void addTo(Path path, float[] pen) {
        pen[0] += dx;
        pen[1] += dy;
        path.lineTo(pen[0], pen[1]);
    }
}
