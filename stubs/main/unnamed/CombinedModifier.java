// Stand-in for Compose ui's CombinedModifier: outer then inner.
package unnamed;

import android.view.View;

public final class CombinedModifier implements Modifier {
    public final Modifier outer;
    public final Modifier inner;

    public CombinedModifier(Modifier outer, Modifier inner) {
        this.outer = outer;
        this.inner = inner;
    }

    /**
     * Compose has no applyTo; outer goes first.
     */
    @Override
    public void applyTo(View view, Composer composer) {
        outer.applyTo(view, composer);
        inner.applyTo(view, composer);
    }
}
