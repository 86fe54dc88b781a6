// Stand-in for Compose ui's Modifier: a chain of elements; each element applies itself to the view it
// modifies where an Android view can carry it (padding, size, fill, weight, click, background, border),
// other elements do nothing.
package unnamed;

import android.view.View;

public interface Modifier {
    default Modifier then(Modifier other) {
        if (other == null || other == EmptyModifier.INSTANCE) {
            return this;
        }
        if (this == EmptyModifier.INSTANCE) {
            return other;
        }
        return new CombinedModifier(this, other);
    }

    /** Applies this element to the view (called by the renderer, outer elements first). */
    default void applyTo(View view, Composer composer) {
    }
}
