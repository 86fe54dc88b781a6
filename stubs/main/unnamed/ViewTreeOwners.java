// The lookup shared by the stand-ins of androidx.lifecycle.ViewTreeLifecycleOwner, ViewTreeViewModelStoreOwner and
// androidx.savedstate.ViewTreeSavedStateRegistryOwner: find(view, tagId) reads the owner tag from the
// view or the nearest parent that has it.
package unnamed;

import android.view.View;
import android.view.ViewParent;

final class ViewTreeOwners {
    private ViewTreeOwners() {}

    static Object find(View view, int tagId) {
        Object current = view;
        while (current instanceof View) {
            Object owner = ((View) current).getTag(tagId);
            if (owner != null) {
                return owner;
            }
            ViewParent parent = ((View) current).getParent();
            current = parent;
        }
        return null;
    }
}
