// Stand-in for Compose foundation's FillElement: fills the parent's width, height or both.
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Unlike Compose's FillElement, there is no fraction: a filled side becomes MATCH_PARENT.
 */
public final class FillElement implements Modifier {
    public final boolean width;
    public final boolean height;

    public FillElement(boolean width, boolean height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void applyTo(View view, Composer composer) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        if (width) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        if (height) {
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
    }
}
