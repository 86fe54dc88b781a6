// Stand-in for Compose foundation's background(color): the view's background colour.
package unnamed;

import android.view.View;

public final class BackgroundModifier implements UiModifier {
    public final long color;

    public BackgroundModifier(long color) {
        this.color = color;
    }

    @Override
    public void applyTo(View view, Composer composer) {
        view.setBackgroundColor(Colors.toArgb(color));
    }
}
