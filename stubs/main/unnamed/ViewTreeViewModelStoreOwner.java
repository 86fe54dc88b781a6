// Stand-in for androidx.lifecycle.ViewTreeViewModelStoreOwner.get(view): the owner tagged R.id.view_tree_view_model_store_owner (see ViewTreeOwners).
package unnamed;

import android.view.View;

import com.ixvevio.javchess.R;

public final class ViewTreeViewModelStoreOwner {
    private ViewTreeViewModelStoreOwner() {}

    /** The owner set on the view or its nearest tagged parent, or null. */
    public static Object get(View view) {
        return ViewTreeOwners.find(view, R.id.view_tree_view_model_store_owner);
    }
}
