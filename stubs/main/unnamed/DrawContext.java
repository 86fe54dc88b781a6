// Stand-in for Compose ui-graphics' DrawContext of a CanvasDrawScope: the canvas, the size and the
// transform (DrawTransform, a TypedHolder over this context: translate, scale, inset).
package unnamed;

import android.graphics.Canvas;

public class DrawContext {
    private final Canvas canvas;
    private long size;
    public final TypedHolder transform;
    /** The navigation view-model registry (a kotlin.Lazy) TypedHolder.clearEntry reads under this name. */
    public Object registry;

    public DrawContext(Canvas canvas, long size) {
        this.canvas = canvas;
        this.size = size;
        this.transform = new TypedHolder((byte) 0);
        this.transform.payload = this;
    }

    public Canvas canvas() {
        return canvas;
    }

    public long size() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
