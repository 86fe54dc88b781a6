// Stand-in for androidx.activity.ComponentActivity: an android.app.Activity that is also the
// lifecycle and view-model-store owner of its window's view tree.
package unnamed

import android.app.Activity
import android.os.Bundle

open class HostActivity : Activity(), LifecycleOwner, ViewModelStoreOwner {
    override val lifecycle: LifecycleRegistry = LifecycleRegistry()
    override val viewModelStore: ViewModelStore = ViewModelStore()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.handleEvent(LifecycleEvent.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        lifecycle.handleEvent(LifecycleEvent.ON_START)
    }

    override fun onResume() {
        super.onResume()
        lifecycle.handleEvent(LifecycleEvent.ON_RESUME)
    }

    override fun onPause() {
        lifecycle.handleEvent(LifecycleEvent.ON_PAUSE)
        super.onPause()
    }

    override fun onStop() {
        lifecycle.handleEvent(LifecycleEvent.ON_STOP)
        super.onStop()
    }

    /** OnBackPressedDispatcher: a BackHandler composed in this window's host takes the back press first. */
    @Deprecated("Activity.onBackPressed")
    override fun onBackPressed() {
        if (!ComposeHostView.handleBack(window.decorView)) {
            @Suppress("DEPRECATION")
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        lifecycle.handleEvent(LifecycleEvent.ON_DESTROY)
        // View models outlive a configuration change, as with ComponentActivity's retained store.
        if (!isChangingConfigurations) {
            viewModelStore.clear()
        }
        super.onDestroy()
    }
}
