// Stand-in for Compose ui's ImageVector: drawn as a Drawable tinted with the icon's colour; and its Builder:
// a named icon of filled paths over a viewport.
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public final class ImageVector {
    public final String name;
    private final float viewportWidth;
    private final float viewportHeight;
    private final List<List<VectorPathNode>> paths;

    public ImageVector(String name, float viewportWidth, float viewportHeight, List<List<VectorPathNode>> paths) {
        this.name = name;
        this.viewportWidth = viewportWidth;
        this.viewportHeight = viewportHeight;
        this.paths = paths;
    }

    /** The icon at sizePx square, filled in argb. */
    public Drawable toDrawable(int sizePx, int argb) {
        Path path = new Path();
        for (List<VectorPathNode> nodes : paths) {
            float[] pen = new float[4];
            for (VectorPathNode node : nodes) {
                node.addTo(path, pen);
            }
        }
        Drawable drawable = new Drawable() {
            private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            @Override
            public void draw(Canvas canvas) {
                paint.setColor(argb);
                canvas.save();
                canvas.translate(getBounds().left, getBounds().top);
                canvas.scale(getBounds().width() / viewportWidth, getBounds().height() / viewportHeight);
                canvas.drawPath(path, paint);
                canvas.restore();
            }

            @Override
            public void setAlpha(int alpha) {
            }

            @Override
            public void setColorFilter(ColorFilter colorFilter) {
            }

            @Override
            public int getOpacity() {
                return PixelFormat.TRANSLUCENT;
            }
        };
        drawable.setBounds(0, 0, sizePx, sizePx);
        return drawable;
    }

    public static final class Builder {
        private final String name;
        private final float viewportWidth;
        private final float viewportHeight;
        private final List<List<VectorPathNode>> paths = new ArrayList<>();

        /** (name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, tint, blendMode, autoMirror, mask). */
        public Builder(String name, float defaultWidth, float defaultHeight, float viewportWidth, float viewportHeight,
                long tint, int blendMode, boolean autoMirror, int mask) {
            // The default size, tint, blend mode and auto-mirror flag are dropped, while Compose's
            // builder keeps them on the icon.
            this.name = name;
            this.viewportWidth = viewportWidth;
            this.viewportHeight = viewportHeight;
        }

        @SuppressWarnings("unchecked")
        public static void addPath(Builder builder, List pathNodes, SolidColor fill) {
            // The fill is dropped, so toDrawable paints every path in one colour, whereas Compose
            // fills each path with its own brush.
            builder.paths.add(new ArrayList<VectorPathNode>(pathNodes));
        }

        public ImageVector build() {
            return new ImageVector(name, viewportWidth, viewportHeight, paths);
        }
    }
}
