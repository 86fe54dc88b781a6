/*
 * Sets up the main screen. It wraps the base context, then styles the status and navigation bars
 * edge to edge with an implementation picked by SDK level and cached in EdgeToEdgeCache. It then
 * installs the Compose content from AppComposables. If the content view already holds a
 * ComposeHostView, only its content is replaced. Otherwise a new host is created, the activity is
 * registered as lifecycle, ViewModel-store and saved-state owner on the decor view wherever none
 * is set, and the host becomes the content view.
 */
package com.ixvevio.javchess;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import unnamed.AppComposables;
import unnamed.AppSupport;
import unnamed.BarStyle;
import unnamed.ComposableFn;
import unnamed.ComposeHostView;
import unnamed.ContentDefaults;
import unnamed.EdgeToEdgeApi28;
import unnamed.EdgeToEdgeApi29;
import unnamed.EdgeToEdgeApi30;
import unnamed.EdgeToEdgeApi35;
import unnamed.EdgeToEdgeApplier;
import unnamed.EdgeToEdgeBase;
import unnamed.EdgeToEdgeCache;
import unnamed.EdgeToEdgeMarkerView;
import unnamed.HostActivity;
import unnamed.IndexedLambda;
import unnamed.ViewTreeLifecycleOwner;
import unnamed.ViewTreeSavedStateRegistryOwner;
import unnamed.ViewTreeViewModelStoreOwner;

public final class MainActivity extends HostActivity {

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppSupport.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        IndexedLambda statusDarkModeDetector = new IndexedLambda((byte) 25);
        BarStyle statusBarStyle = new BarStyle(0, 0, statusDarkModeDetector);
        IndexedLambda navigationDarkModeDetector = new IndexedLambda((byte) 25);
        BarStyle navigationBarStyle = new BarStyle(-419430401, -2145707237, navigationDarkModeDetector);
        View decorView = getWindow().getDecorView();

        // Chosen once per process: later activities reuse the cached implementation, so the SDK
        // checks run only while the cache is empty.
        EdgeToEdgeBase impl = EdgeToEdgeCache.impl;
        if (impl == null) {
            int sdk = Build.VERSION.SDK_INT;
            // Checked from highest to lowest; for example SDK 33 fails the 35 test and gets the
            // API 30 implementation.
            if (sdk >= 35) {
                impl = new EdgeToEdgeApi35();
            } else if (sdk >= 30) {
                impl = new EdgeToEdgeApi30();
            } else if (sdk >= 29) {
                impl = new EdgeToEdgeApi29();
            } else if (sdk >= 28) {
                impl = new EdgeToEdgeApi28();
            } else {
                impl = new EdgeToEdgeBase();
            }
            EdgeToEdgeCache.impl = impl;
        }

        EdgeToEdgeApplier applier = new EdgeToEdgeApplier(impl, statusBarStyle, navigationBarStyle, this, decorView);
        ViewGroup group = (ViewGroup) decorView;
        // Add the hidden marker view only once per decor view
        int index = 0;
        while (true) {
            if (index >= group.getChildCount()) {
                Context context = group.getContext();
                View marker = new EdgeToEdgeMarkerView(applier, context);
                // This tag is what the scan looks for, so a later onCreate on the same decor view
                // finds this marker.
                marker.setTag(impl);
                marker.setVisibility(View.GONE);
                marker.setWillNotDraw(true);
                group.addView(marker);
                break;
            }
            int next = index + 1;
            View child = group.getChildAt(index);
            if (child == null) {
                throw new IndexOutOfBoundsException();
            }
            // A child tagged with an EdgeToEdgeBase is a marker added earlier, so the scan stops
            // without adding another; a new marker is added only after every child has been
            // checked.
            if (child.getTag() instanceof EdgeToEdgeBase) {
                break;
            }
            index = next;
        }
        applier.run();
        impl.adjustCutoutMode(getWindow());

        ComposableFn content = AppComposables.content;
        // getChildAt returns null when the content frame has no children, as on a fresh activity,
        // which leads to building a new host.
        View existing = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeHostView existingHost;
        if (existing instanceof ComposeHostView) {
            existingHost = (ComposeHostView) existing;
        } else {
            existingHost = null;
        }
        if (existingHost != null) {
            existingHost.setParentCompositionContext(null);
            existingHost.setContent(content);
            return;
        }
        ComposeHostView host = new ComposeHostView(this);
        host.setParentCompositionContext(null);
        host.setContent(content);
        View rootView = getWindow().getDecorView();
        // Each owner is set only if none is already reachable from the decor view, so owners set
        // elsewhere are kept; all three are in place before setContentView attaches the host.
        if (ViewTreeLifecycleOwner.get(rootView) == null) {
            rootView.setTag(R.id.view_tree_lifecycle_owner, this);
        }
        if (ViewTreeViewModelStoreOwner.get(rootView) == null) {
            rootView.setTag(R.id.view_tree_view_model_store_owner, this);
        }
        if (ViewTreeSavedStateRegistryOwner.get(rootView) == null) {
            rootView.setTag(R.id.view_tree_saved_state_registry_owner, this);
        }
        setContentView(host, ContentDefaults.layoutParams);
    }
}
