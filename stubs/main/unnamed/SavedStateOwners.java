// Stand-in for the androidx ViewTree owner lookup of R.id.view_tree_saved_state_registry_owner (see ViewTreeOwners).
package unnamed;

import android.view.View;

import com.ixvevio.javchess.R;

public final class SavedStateOwners {
    private SavedStateOwners() {}

    /** The owner set on the view or its nearest tagged parent, or null. */
    public static Object find(View view) {
        return ViewTreeOwners.find(view, R.id.view_tree_saved_state_registry_owner);
    }
}
