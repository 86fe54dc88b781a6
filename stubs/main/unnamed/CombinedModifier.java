// Stand-in for Compose ui's CombinedModifier: outer then inner.
package unnamed;

import android.view.View;

public final class CombinedModifier implements UiModifier {
    public final UiModifier outer;
    public final UiModifier inner;

    public CombinedModifier(UiModifier outer, UiModifier inner) {
        this.outer = outer;
        this.inner = inner;
    }

    @Override
    public void applyTo(View view, Composer composer) {
        outer.applyTo(view, composer);
        inner.applyTo(view, composer);
    }
}
