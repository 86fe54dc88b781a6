// Stand-in for Compose foundation's SizeElement: a fixed width and/or height in dp (NaN = unset).
package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class SizeElement implements Modifier {
    public final float width;
    public final float height;

    public SizeElement(float width, float height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void applyTo(View view, Composer composer) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Without layout params nothing is set; Compose always applies the size.
        if (params == null) {
            return;
        }
        if (!Float.isNaN(width)) {
            params.width = composer.px(width);
        }
        if (!Float.isNaN(height)) {
            params.height = composer.px(height);
        }
    }
}
