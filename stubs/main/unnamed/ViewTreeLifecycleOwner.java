// Stand-in for androidx.lifecycle.ViewTreeLifecycleOwner.get(view): the owner tagged R.id.view_tree_lifecycle_owner (see ViewTreeOwners).
package unnamed;

import android.view.View;

import com.ixvevio.javchess.R;

public final class ViewTreeLifecycleOwner {
    private ViewTreeLifecycleOwner() {}

    /** The owner set on the view or its nearest tagged parent, or null. */
    public static Object get(View view) {
        return ViewTreeOwners.find(view, R.id.view_tree_lifecycle_owner);
    }
}
