// Stand-in renderer helper: applies a Compose modifier chain to an Android view.
package unnamed;

import android.view.View;

final class ModifierChain {
    private ModifierChain() {
    }

    static void applyTo(Modifier modifier, View view, Composer composer) {
        if (modifier != null) {
            modifier.applyTo(view, composer);
        }
    }
}
