// Stand-in for the androidx ViewTree owner lookup of R.id.view_tree_view_model_store_owner (see ViewTreeOwners).
package unnamed;

import android.view.View;

import com.ixvevio.javchess.R;

public final class ViewModelStoreOwners {
    private ViewModelStoreOwners() {}

    /** The owner set on the view or its nearest tagged parent, or null. */
    public static Object find(View view) {
        return ViewTreeOwners.find(view, R.id.view_tree_view_model_store_owner);
    }
}
