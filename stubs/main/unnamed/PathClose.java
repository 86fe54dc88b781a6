// Stand-in for Compose ui-graphics' PathNode.Close.
package unnamed;

import android.graphics.Path;

public final class PathClose implements VectorPathNode {
    public static final PathClose INSTANCE = new PathClose();

    private PathClose() {
    }

    @Override
    public void addTo(Path path, float[] pen) {
        path.close();
        pen[0] = pen[2];
        pen[1] = pen[3];
    }
}
