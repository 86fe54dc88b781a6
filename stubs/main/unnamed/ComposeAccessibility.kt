// Stand-in for the AndroidX core accessibility helpers AccessibilityActionCompat uses: the
// CommandArguments classes named with each action, the API-34 scroll-in-direction action, the
// SDK level and the actions' symbolic names.
package unnamed

import android.os.Build
import android.view.accessibility.AccessibilityNodeInfo

/** The command argument classes of the actions that take arguments. */
class MoveAtGranularityArguments
/**
 * Empty classes with no argument getters, unlike androidx core's CommandArguments classes, which
 * read their values from the action's Bundle.
 */
class MoveHtmlArguments
class SetSelectionArguments
class SetTextArguments
class ScrollToPositionArguments
class SetProgressArguments
class MoveWindowArguments

/**
 * Reads the API-34 framework action with no SDK check, whereas androidx core leaves this action's
 * framework object null below API 34.
 */
object ScrollInDirectionActions {
    /** AccessibilityAction.ACTION_SCROLL_IN_DIRECTION (API 34). */
    @JvmStatic
    fun create(): Any = AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_IN_DIRECTION
}

object SdkInfo {
    @JvmField val version: Int = Build.VERSION.SDK_INT
}

/** AccessibilityActionCompat.getActionSymbolicName. */
object ActionNames {
    @JvmStatic
    fun name(id: Int): String = when (id) {
        1 -> "ACTION_FOCUS"
        2 -> "ACTION_CLEAR_FOCUS"
        4 -> "ACTION_SELECT"
        8 -> "ACTION_CLEAR_SELECTION"
        16 -> "ACTION_CLICK"
        32 -> "ACTION_LONG_CLICK"
        64 -> "ACTION_ACCESSIBILITY_FOCUS"
        128 -> "ACTION_CLEAR_ACCESSIBILITY_FOCUS"
        256 -> "ACTION_NEXT_AT_MOVEMENT_GRANULARITY"
        512 -> "ACTION_PREVIOUS_AT_MOVEMENT_GRANULARITY"
        1024 -> "ACTION_NEXT_HTML_ELEMENT"
        2048 -> "ACTION_PREVIOUS_HTML_ELEMENT"
        4096 -> "ACTION_SCROLL_FORWARD"
        8192 -> "ACTION_SCROLL_BACKWARD"
        16384 -> "ACTION_COPY"
        32768 -> "ACTION_PASTE"
        65536 -> "ACTION_CUT"
        131072 -> "ACTION_SET_SELECTION"
        262144 -> "ACTION_EXPAND"
        524288 -> "ACTION_COLLAPSE"
        1048576 -> "ACTION_DISMISS"
        2097152 -> "ACTION_SET_TEXT"
        android.R.id.accessibilityActionShowOnScreen -> "ACTION_SHOW_ON_SCREEN"
        android.R.id.accessibilityActionScrollToPosition -> "ACTION_SCROLL_TO_POSITION"
        android.R.id.accessibilityActionScrollUp -> "ACTION_SCROLL_UP"
        android.R.id.accessibilityActionScrollLeft -> "ACTION_SCROLL_LEFT"
        android.R.id.accessibilityActionScrollDown -> "ACTION_SCROLL_DOWN"
        android.R.id.accessibilityActionScrollRight -> "ACTION_SCROLL_RIGHT"
        android.R.id.accessibilityActionPageUp -> "ACTION_PAGE_UP"
        android.R.id.accessibilityActionPageDown -> "ACTION_PAGE_DOWN"
        android.R.id.accessibilityActionPageLeft -> "ACTION_PAGE_LEFT"
        android.R.id.accessibilityActionPageRight -> "ACTION_PAGE_RIGHT"
        android.R.id.accessibilityActionContextClick -> "ACTION_CONTEXT_CLICK"
        android.R.id.accessibilityActionSetProgress -> "ACTION_SET_PROGRESS"
        android.R.id.accessibilityActionMoveWindow -> "ACTION_MOVE_WINDOW"
        android.R.id.accessibilityActionShowTooltip -> "ACTION_SHOW_TOOLTIP"
        android.R.id.accessibilityActionHideTooltip -> "ACTION_HIDE_TOOLTIP"
        android.R.id.accessibilityActionPressAndHold -> "ACTION_PRESS_AND_HOLD"
        android.R.id.accessibilityActionImeEnter -> "ACTION_IME_ENTER"
        android.R.id.accessibilityActionDragStart -> "ACTION_DRAG_START"
        android.R.id.accessibilityActionDragDrop -> "ACTION_DRAG_DROP"
        android.R.id.accessibilityActionDragCancel -> "ACTION_DRAG_CANCEL"
        android.R.id.accessibilityActionShowTextSuggestions -> "ACTION_SHOW_TEXT_SUGGESTIONS"
        android.R.id.accessibilityActionScrollInDirection -> "ACTION_SCROLL_IN_DIRECTION"
        else -> "ACTION_UNKNOWN"
    }
}
