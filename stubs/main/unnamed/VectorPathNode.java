// Stand-in for Compose ui-graphics' PathNode: one command of a vector path, added to an android Path.
package unnamed;

import android.graphics.Path;

public interface VectorPathNode {
    /** Adds the command; pen holds the current point (x, y) and the subpath start (x, y). */
    void addTo(Path path, float[] pen);
}
