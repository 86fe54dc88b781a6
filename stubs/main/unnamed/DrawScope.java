// Stand-in for Compose ui-graphics' DrawScope (CanvasDrawScope) over an android.graphics.Canvas: size,
// the draw context with its transform (translate, scale, inset on the canvas), paths, rects, circles
// and lines filled or stroked with a packed colour.
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

public class DrawScope {
    private final DrawContext drawContext;
    public final float density;

    public DrawScope(Canvas canvas, float width, float height, float density) {
        this.drawContext = new DrawContext(canvas, Sizes.pack(width, height));
        this.density = density;
    }

    public DrawContext getDrawContext() {
        return drawContext;
    }

    public Canvas getCanvas() {
        return drawContext.canvas();
    }

    /** The drawing area's size, packed as (width float bits << 32 | height float bits). */
    public long getSize() {
        return drawContext.size();
    }

    public float getWidth() {
        return Float.intBitsToFloat((int) (getSize() >> 32));
    }

    public float getHeight() {
        return Float.intBitsToFloat((int) getSize());
    }

    static Paint paint(long color, Object style) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.toArgb(color));
        if (style instanceof Stroke) {
            Stroke stroke = (Stroke) style;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke.width);
            paint.setStrokeMiter(stroke.miter);
            paint.setStrokeCap(stroke.cap == 1 ? Paint.Cap.ROUND : stroke.cap == 2 ? Paint.Cap.SQUARE : Paint.Cap.BUTT);
            paint.setStrokeJoin(stroke.join == 1 ? Paint.Join.ROUND : stroke.join == 2 ? Paint.Join.BEVEL : Paint.Join.MITER);
        } else {
            paint.setStyle(Paint.Style.FILL);
        }
        return paint;
    }

    /** drawPath(path, color, style = Fill); mask bits mark the defaulted alpha, colour filter and blend mode. */
    public static void drawPath(DrawScope scope, ShapePath path, long color, Object style, int mask) {
        scope.getCanvas().drawPath(path.path, paint(color, style == null ? Fill.INSTANCE : style));
    }

    /** drawRect(color, topLeft, size, style); a defaulted size (mask bit 2) is the whole area. */
    public static void fillRect(Object scope, long color, long topLeft, long size, Object style, int mask) {
        DrawScope canvasScope = scope instanceof DrawScope ? (DrawScope) scope : ((ContentDrawScope) scope).drawScope;
        long offset = (mask & 2) != 0 ? 0L : topLeft;
        long area = (mask & 4) != 0 ? canvasScope.getSize() : size;
        float left = Float.intBitsToFloat((int) (offset >> 32));
        float top = Float.intBitsToFloat((int) offset);
        canvasScope.getCanvas().drawRect(left, top, left + Float.intBitsToFloat((int) (area >> 32)),
                top + Float.intBitsToFloat((int) area), paint(color, style));
    }

    /** A rectangle in pixels (for screens written against the stand-in). */
    public void drawRect(long color, float left, float top, float width, float height, Object style) {
        getCanvas().drawRect(left, top, left + width, top + height, paint(color, style));
    }
}
