// Stand-in for Compose ui's Modifier: a chain of elements; each element applies itself to the view it
// modifies where an Android view can carry it (padding, size, fill, weight, click, background, border),
// other elements do nothing. Its companion, Modifier.Companion, is the empty modifier.
package unnamed;

import android.view.View;

public interface Modifier {
    /** The empty modifier: then() with it gives the other modifier as it is. */
    Companion Companion = new Companion();

    default Modifier then(Modifier other) {
        if (other == null || other == Companion) {
            return this;
        }
        if (this == Companion) {
            return other;
        }
        return new CombinedModifier(this, other);
    }

    /** Applies this element to the view (called by the renderer, outer elements first). */
    default void applyTo(View view, Composer composer) {
    }

    final class Companion implements Modifier {
        private Companion() {
        }
    }
}
