// Stand-in for Compose ui-graphics' Path (AndroidPath) over android.graphics.Path.
package unnamed;

import android.graphics.Path;

public class ShapePath extends AndroidPath {
    public void moveTo(float x, float y) {
        path.moveTo(x, y);
    }

    public void lineTo(float x, float y) {
        path.lineTo(x, y);
    }

    public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        path.cubicTo(x1, y1, x2, y2, x3, y3);
    }

    public void close() {
        path.close();
    }

    /** addPath(other, offset = Offset.Zero). */
    public static void addPath(ShapePath target, ShapePath other) {
        target.path.addPath(other.path);
    }

    public static void addOval(ShapePath target, Rect oval) {
        target.path.addOval(oval.left, oval.top, oval.right, oval.bottom, Path.Direction.CCW);
    }
}
