// Stand-in for androidx.savedstate.ViewTreeSavedStateRegistryOwner.get(view): the owner tagged R.id.view_tree_saved_state_registry_owner (see ViewTreeOwners).
package unnamed;

import android.view.View;

import com.ixvevio.javchess.R;

public final class ViewTreeSavedStateRegistryOwner {
    private ViewTreeSavedStateRegistryOwner() {}

    /** The owner set on the view or its nearest tagged parent, or null. */
    public static Object get(View view) {
        return ViewTreeOwners.find(view, R.id.view_tree_saved_state_registry_owner);
    }
}
