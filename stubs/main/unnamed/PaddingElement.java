// Stand-in for Compose foundation's PaddingElement: adds the padding (dp) to the view's padding.
package unnamed;

import android.view.View;

public final class PaddingElement implements Modifier {
    public final float start;
    public final float top;
    public final float end;
    public final float bottom;

    public PaddingElement(float start, float top, float end, float bottom) {
        this.start = start;
        this.top = top;
        this.end = end;
        this.bottom = bottom;
    }

    @Override
    public void applyTo(View view, Composer composer) {
        // Start and end map to left and right, ignoring Compose's RTL handling.
        view.setPadding(view.getPaddingLeft() + composer.px(start), view.getPaddingTop() + composer.px(top),
                view.getPaddingRight() + composer.px(end), view.getPaddingBottom() + composer.px(bottom));
    }
}
