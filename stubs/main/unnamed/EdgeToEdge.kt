// Stand-in for androidx.activity's edge-to-edge support (EdgeToEdge.kt: SystemBarStyle, the
// per-SDK EdgeToEdgeImpl classes, the cached Impl, and the applier that enableEdgeToEdge runs),
// setting the window's bar colours, light/dark bar icons and cutout mode.
package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import android.view.WindowManager

/** SystemBarStyle.auto: a scrim for light and one for dark mode, and the dark-mode detector. */
class BarStyle(
    @JvmField val lightScrim: Int,
    @JvmField val darkScrim: Int,
    @JvmField val detectDarkMode: Function1<Resources, Any?>
) {
    fun scrim(isDark: Boolean): Int = if (isDark) darkScrim else lightScrim

    /** From API 29 the system keeps the navigation bar readable itself, so the bar goes clear. */
    fun scrimWithEnforcedContrast(isDark: Boolean): Int = Color.TRANSPARENT

    fun isDark(resources: Resources): Boolean = detectDarkMode.invoke(resources) as Boolean
}

/** EdgeToEdgeBase (API 26-27): draws behind the bars through the system UI flags. */
open class EdgeToEdgeBase {
    @Suppress("DEPRECATION")
    open fun setUp(status: BarStyle, navigation: BarStyle, window: Window, view: View,
                   statusBarIsDark: Boolean, navigationBarIsDark: Boolean) {
        var flags = view.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        flags = if (statusBarIsDark) flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            else flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        flags = if (navigationBarIsDark) flags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
            else flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        view.systemUiVisibility = flags
        window.statusBarColor = status.scrim(statusBarIsDark)
        window.navigationBarColor = navigationColor(navigation, navigationBarIsDark)
    }

    protected open fun navigationColor(navigation: BarStyle, isDark: Boolean): Int = navigation.scrim(isDark)

    open fun adjustCutoutMode(window: Window) {}
}

/** EdgeToEdgeApi28: content also goes under a cutout on the short edges. */
open class EdgeToEdgeApi28 : EdgeToEdgeBase() {
    override fun adjustCutoutMode(window: Window) {
        window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
    }
}

/** EdgeToEdgeApi29: no status bar contrast scrim; the navigation bar keeps the system's. */
open class EdgeToEdgeApi29 : EdgeToEdgeApi28() {
    override fun setUp(status: BarStyle, navigation: BarStyle, window: Window, view: View,
                       statusBarIsDark: Boolean, navigationBarIsDark: Boolean) {
        super.setUp(status, navigation, window, view, statusBarIsDark, navigationBarIsDark)
        window.isStatusBarContrastEnforced = false
        window.isNavigationBarContrastEnforced = true
    }

    override fun navigationColor(navigation: BarStyle, isDark: Boolean): Int = navigation.scrimWithEnforcedContrast(isDark)
}

/** EdgeToEdgeApi30: WindowInsetsController for the bar icons; cutout mode ALWAYS. */
open class EdgeToEdgeApi30 : EdgeToEdgeApi29() {
    override fun setUp(status: BarStyle, navigation: BarStyle, window: Window, view: View,
                       statusBarIsDark: Boolean, navigationBarIsDark: Boolean) {
        window.setDecorFitsSystemWindows(false)
        window.statusBarColor = status.scrim(statusBarIsDark)
        window.navigationBarColor = navigationColor(navigation, navigationBarIsDark)
        window.isStatusBarContrastEnforced = false
        window.isNavigationBarContrastEnforced = true
        val controller = window.insetsController ?: return
        val light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS
        val lightNav = WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
        controller.setSystemBarsAppearance(if (statusBarIsDark) 0 else light, light)
        controller.setSystemBarsAppearance(if (navigationBarIsDark) 0 else lightNav, lightNav)
    }

    override fun adjustCutoutMode(window: Window) {
        window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS
    }
}

/** EdgeToEdgeApi35: edge-to-edge is the system default; bars are set as on API 30. */
class EdgeToEdgeApi35 : EdgeToEdgeApi30()

/** The implementation chosen for this SDK, kept for later activities (EdgeToEdge.kt's Impl). */
object EdgeToEdgeCache {
    @JvmField
    var impl: EdgeToEdgeBase? = null
}

/** Works out whether each bar shows on a dark background and sets the bars up. */
class EdgeToEdgeApplier(
    @JvmField val impl: EdgeToEdgeBase,
    @JvmField val status: BarStyle,
    @JvmField val navigation: BarStyle,
    @JvmField val activity: Activity,
    @JvmField val view: View
) : Runnable {
    override fun run() {
        val resources = view.resources
        impl.setUp(status, navigation, activity.window, view,
            status.isDark(resources), navigation.isDark(resources))
    }
}

/** The hidden view in the decor that sets the bars up again when the configuration changes. */
class EdgeToEdgeMarkerView(@JvmField val applier: EdgeToEdgeApplier, context: Context) : View(context) {
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        applier.run()
    }
}

/**
 * Lambdas of androidx.activity in one class; [index] picks the body. Case 25 is SystemBarStyle's
 * dark-mode detector: (Resources) -> the night bit of uiMode is set.
 */
class IndexedLambda(@JvmField val index: Byte) : Function1<Resources, Any?> {
    override fun invoke(p1: Resources): Any? = when (index.toInt()) {
        25 -> (p1.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        else -> throw IllegalArgumentException("IndexedLambda case $index")
    }
}
