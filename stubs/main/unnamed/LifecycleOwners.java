// Stand-in for the androidx ViewTree owner lookup of R.id.view_tree_lifecycle_owner (see ViewTreeOwners).
package unnamed;

import android.view.View;

import com.ixvevio.javchess.R;

public final class LifecycleOwners {
    private LifecycleOwners() {}

    /** The owner set on the view or its nearest tagged parent, or null. */
    public static Object find(View view) {
        return ViewTreeOwners.find(view, R.id.view_tree_lifecycle_owner);
    }
}
