// Stand-in for Compose foundation's border(width, color): a stroked outline (over the background colour, if any).
package unnamed;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Overwrites the view's background, keeping only a ColorDrawable's colour; Compose's border leaves
 * backgrounds alone.
 */
public final class BorderModifier implements Modifier {
    public final float width;
    public final long color;

    public BorderModifier(float width, long color) {
        this.width = width;
        this.color = color;
    }

    @Override
    public void applyTo(View view, Composer composer) {
        GradientDrawable drawable = new GradientDrawable();
        if (view.getBackground() instanceof ColorDrawable) {
            drawable.setColor(((ColorDrawable) view.getBackground()).getColor());
        }
        drawable.setStroke(Math.max(1, composer.px(width)), Color.toArgb(color));
        view.setBackground(drawable);
    }
}
