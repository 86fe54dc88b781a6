// Stand-in for Compose ui-graphics' PathNode.LineTo.
package unnamed;

import android.graphics.Path;

/**
 * Identity equality, unlike Compose's data class LineTo.
 */
public final class LineTo implements VectorPathNode {
    public final float x;
    public final float y;

    public LineTo(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public void addTo(Path path, float[] pen) {
        path.lineTo(x, y);
        pen[0] = x;
        pen[1] = y;
    }
}
