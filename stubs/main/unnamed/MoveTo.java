// Stand-in for Compose ui-graphics' PathNode.MoveTo.
package unnamed;

import android.graphics.Path;

/**
 * Identity equality, unlike Compose's data class MoveTo.
 */
public final class MoveTo implements VectorPathNode {
    public final float x;
    public final float y;

    public MoveTo(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public void addTo(Path path, float[] pen) {
        path.moveTo(x, y);
        pen[0] = pen[2] = x;
        pen[1] = pen[3] = y;
    }
}
