// Stand-in for Compose foundation's row and column measure policies: how the LinearLayout of a row or
// column lays its children out (orientation, gravity, spacing).
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;

public class RowColumnMeasurePolicy {
    public final boolean vertical;
    public final int gravity;
    public final float spacingDp;

    public RowColumnMeasurePolicy(boolean vertical, int gravity, float spacingDp) {
        this.vertical = vertical;
        this.gravity = gravity;
        this.spacingDp = spacingDp;
    }

    public void applyTo(LinearLayout layout) {
        layout.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        layout.setGravity(gravity);
        if (spacingDp > 0f) {
            GradientDrawable gap = new GradientDrawable();
            int px = Math.round(spacingDp * layout.getResources().getDisplayMetrics().density);
            gap.setSize(px, px);
            gap.setColor(0);
            layout.setDividerDrawable(gap);
            layout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        } else {
            layout.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        }
    }

    /**
     * Any arrangement other than spacedBy gives no gap here, unlike Compose, where SpaceBetween or
     * SpaceEvenly spread the children; the spacedBy alignment is ignored.
     */
    static float spacingOf(Object arrangement) {
        return arrangement instanceof SpacedAligned ? ((SpacedAligned) arrangement).spaceDp : 0f;
    }

    static int horizontalGravity(Object alignment) {
        return alignment == SharedKeys.CENTER_HORIZONTALLY ? Gravity.CENTER_HORIZONTAL
                : alignment == SharedKeys.END_ALIGNMENT ? Gravity.END : Gravity.START;
    }

    static int verticalGravity(Object alignment) {
        return alignment == SharedKeys.CENTER_VERTICALLY ? Gravity.CENTER_VERTICAL
                : alignment == SharedKeys.BOTTOM_ALIGNMENT ? Gravity.BOTTOM : Gravity.TOP;
    }
}
