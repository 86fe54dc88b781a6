// Stand-in for Compose ui's ImageVector.Builder: a named icon of filled paths over a viewport.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class VectorBuilder {
    private final String name;
    private final float viewportWidth;
    private final float viewportHeight;
    private final List<List<VectorPathNode>> paths = new ArrayList<>();

    /** (name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, tint, blendMode, autoMirror, mask). */
    public VectorBuilder(String name, float defaultWidth, float defaultHeight, float viewportWidth, float viewportHeight,
            long tint, int blendMode, boolean autoMirror, int mask) {
        this.name = name;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
    }

    @SuppressWarnings("unchecked")
    public static void addPath(VectorBuilder builder, List pathNodes, SolidColor fill) {
        builder.paths.add(new ArrayList<VectorPathNode>(pathNodes));
    }

    public ImageVector build() {
        return new ImageVector(name, viewportWidth, viewportHeight, paths);
    }
}
