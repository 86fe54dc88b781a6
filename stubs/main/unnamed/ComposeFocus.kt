// Stand-in for Compose ui's focus system as the app's copies use it (FocusTargetNode and
// its state, FocusEventModifierNode, FocusInvalidationManager's state, FocusOwnerImpl) and the
// content-capture shims of AndroidComposeView: only the members they call.
package unnamed

import android.view.View
import android.view.contentcapture.ContentCaptureSession

/** FocusStateImpl. */
enum class FocusStateImpl { Active, ActiveParent, Captured, Inactive }

/** FocusEventModifierNode. */
interface FocusEventModifierNode {
    fun onFocusEvent(state: FocusStateImpl)
}

/** FocusTargetNode: its focus state. */
open class FocusTargetNode : ModifierNode() {
    @JvmField var state: FocusStateImpl = FocusStateImpl.Inactive
    @JvmField var invalidated: Boolean = false

    fun focusState(): FocusStateImpl = state

    /** invalidateFocus: the state is to be worked out again. */
    fun invalidate() {
        invalidated = true
    }

    companion object {
        @JvmStatic
        fun stateOf(target: FocusTargetNode): Any = target.focusState()

        /** requestFocus: the target becomes the active one. */
        @JvmStatic
        fun requestFocus(target: FocusTargetNode) {
            target.state = FocusStateImpl.Active
        }
    }
}

/** FocusOwnerImpl: the root target, the active one, and the owner's focus state reset. */
class FocusOwnerImpl(@JvmField val root: FocusTargetNode) {
    @JvmField var active: FocusTargetNode? = null

    fun activeTarget(): FocusTargetNode? = active

    /** invalidateOwnerFocusState: no platform view holds Compose focus here, so the active target is dropped. */
    fun resetFocus() {
        active = null
    }
}

/** FocusInvalidationManager's state: the nodes to invalidate, the event nodes, the owner and the scheduled flag. */
class SessionState(@JvmField val owner: FocusOwnerImpl) {
    @JvmField val pendingTargets: MutableScatterSet = MutableScatterSet()
    @JvmField val pendingEvents: MutableScatterSet = MutableScatterSet()
    @JvmField var scheduled: Boolean = false
}

/** A bound getter reference's receiver. */
interface ResultHolder {
    fun getResult(): Any?
}

object ContentCaptureImportance {
    /** ViewCompatShims.setImportantForContentCapture(YES) (API 30). */
    @JvmStatic
    fun markImportant(view: View) {
        view.importantForContentCapture = View.IMPORTANT_FOR_CONTENT_CAPTURE_YES
    }
}

object ContentCaptureSessions {
    /** View.getContentCaptureSession (API 29). */
    @JvmStatic
    fun of(view: View): ContentCaptureSession? = view.contentCaptureSession
}

/** ContentCaptureSessionCompat. */
class ContentCaptureSessionCompat(@JvmField val session: ContentCaptureSession, @JvmField val view: View)
