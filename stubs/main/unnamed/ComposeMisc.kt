// Stand-in for small Compose/AndroidX library types the app's small copies use:
// foundation's toggleable node (TriStateToggleableNode with ToggleableState, Role and IndicationNodeFactory),
// the runtime change-list operation (Operation and its arguments,
// RememberEventDispatcher), animation's EnterExitState, the lazy-layout prefetch handle, navigation's
// NavType, androidx.window's window-metrics helpers, material3's text-field colours and padding, and
// the accessibility argument classes. Only the members the copies call.
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Rect

/** ToggleableState. */
enum class ToggleableState { On, Off, Indeterminate }

/** IndicationNodeFactory. */
interface IndicationNodeFactory

/** semantics Role (by its int kind). */
class Role(@JvmField val kind: Int) {
    override fun equals(other: Any?) = other is Role && other.kind == kind
    override fun hashCode() = kind
}

/** The onClick of a toggleable: () -> Unit. */
interface Invokable : Function0<Any?>

/** TriStateToggleableNode: a clickable node that carries the toggle state. */
class TriStateToggleableNode(
    interactionSource: MutableInteractionSource?,
    indication: IndicationNodeFactory?,
    useLocalIndication: Boolean,
    enabled: Boolean,
    onClickLabel: String?,
    role: Role?,
    onClick: Invokable,
) : ModifierNode() {
    @JvmField var state: ToggleableState? = null
    @JvmField var interactionSource: MutableInteractionSource? = interactionSource
    @JvmField var indication: IndicationNodeFactory? = indication
    @JvmField var useLocalIndication: Boolean = useLocalIndication
    @JvmField var enabled: Boolean = enabled
    @JvmField var onClickLabel: String? = onClickLabel
    @JvmField var role: Role? = role
    @JvmField var onClick: Invokable = onClick

    fun updateParams(
        interactionSource: MutableInteractionSource?,
        indication: IndicationNodeFactory?,
        useLocalIndication: Boolean,
        enabled: Boolean,
        onClickLabel: String?,
        role: Role?,
        onClick: Invokable,
    ) {
        this.interactionSource = interactionSource
        this.indication = indication
        this.useLocalIndication = useLocalIndication
        this.enabled = enabled
        this.onClickLabel = onClickLabel
        this.role = role
        this.onClick = onClick
    }
}

/** The arguments of a change-list operation (OperationArgContainer). */
class OperationArgContainer(private val objects: Array<Any?>) {
    fun objectAt(index: Int): Any? = objects[index]
}

/** Applier, SlotWriter and OperationErrorContext: passed to an operation, not used by the copies. */
class Applier
class SlotWriter
class OperationErrorContext

/** RememberEventDispatcher: the set being tracked, the sets by scope key and the pending changes. */
class RememberEventDispatcher {
    @JvmField var trackedSet: Set<*>? = null
    @JvmField var setsByKey: MutableScatterMap? = null
    @JvmField val pendingChanges: MutableList<Any?> = ArrayList()
}

/** PausedCompositionRemembers. */
class PausedCompositionRemembers(@JvmField val set: Set<*>)

/** RememberObserverHolder: an observer and the slot it comes after. */
class RememberObserverHolder(@JvmField val item: Any?, @JvmField val after: Int)

/** Operation: a change-list operation with its int and object argument counts. */
abstract class Operation(@JvmField val ints: Int, @JvmField val objects: Int, @JvmField val defaultMask: Int) {
    abstract fun apply(scope: OperationArgContainer, applier: Applier, slots: SlotWriter, registryData: RememberEventDispatcher, errorContext: OperationErrorContext)
}

/** Something refreshed on demand (the owner of ResultsRefresher's entries). */
abstract class RefreshableNode {
    abstract fun refresh()
}

/** An entry of ResultsRefresher: its key, its handle and whether it was closed. */
class NodeEntry(@JvmField val key: Any?, @JvmField val handle: kotlinx.coroutines.DisposableHandle) {
    @JvmField var closed: Boolean = false
}

/** EnterExitState. */
enum class EnterExitState { PreEnter, Visible, PostExit }

/** ExitTransition data: `running` is its hold flag. */
class TransitionState(@JvmField var running: Boolean)

/** The exit transition whose data PostExitCheck reads. */
class TransitionHost(@JvmField val transition: TransitionState)

/** PrefetchHandleProvider.HandleAndRequestImpl, the owner of a nested prefetch state. */
class PrefetchRequestHandle

/** navigation NavType: a named argument type. */
open class NavType(@JvmField val name: String) {
    override fun equals(other: Any?) = other is NavType && other.javaClass == javaClass && other.name == name
    override fun hashCode() = name.hashCode()
    override fun toString() = name
}

/** androidx.window BoundsHelper. */
interface BoundsHelper {
    fun currentBounds(activity: Activity): Rect
}

/** androidx.window WindowMetricsCompatHelper. */
interface WindowMetricsCompatHelper {
    fun computeMetrics(context: Context, options: DensityCompatHelper?): WindowMetrics
}

/** androidx.window WindowMetrics: bounds and density. */
class WindowMetrics(@JvmField val bounds: Rect, @JvmField val density: Float)

/** DensityCompatHelper, passed to computeMetrics. */
class DensityCompatHelper

/** A (context, value) -> value step of PointerMath.scale. */
interface Renderer {
    fun scale(context: PointerContext, value: Float): Float
}

/** The context a PointerScaler scales in. */
class PointerContext

/** PaddingValues, in dp. */
class PaddingValues(@JvmField val start: Float, @JvmField val top: Float, @JvmField val end: Float, @JvmField val bottom: Float)

/** VisualTransformation of a text field (ComposeWrapper's `visualTransformation`): passed on. */
class VisualTransformation

/** TextFieldColors: the indicator (outline) colours. */
class TextFieldColors(@JvmField val indicatorColor: Long, @JvmField val disabledIndicatorColor: Long)

/** A material3 icon source (ImageVector or Painter): what Widgets.icon draws. */
class IconSource(@JvmField val icon: Any?)

/** Composable lambda of material3's Button content (kind 0): a centred row, padded, holding the content. */
class ContentBlock(@JvmField val padding: PaddingValues, @JvmField val body: ComposableFactory, @JvmField val kind: Byte) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val p = padding
        Widgets.row(composer as Composer, Modifiers.padding(null, p.start, p.top, p.end, p.bottom), body)
        return Unit
    }
}

/** The text field's Container composable lambda: the outline in the indicator colour. */
class ComposeWrapperSlot(
    @JvmField val enabled: Boolean,
    @JvmField val colors: TextFieldColors,
    @JvmField val interactionSource: MutableInteractionSource?,
    @JvmField val shape: Shape?,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val color = if (enabled) colors.indicatorColor else colors.disabledIndicatorColor
        Widgets.box(composer as Composer, Modifiers.border(Modifiers.fillMaxSize(null), 1f, color), null)
        return Unit
    }
}

/** A scoped composable lambda (scope, composer, changed): Function3. */
interface ComposableFactory : Function3<Any?, Any?, Any?, Any?>

/** ScrollAxisRange: the current and maximum scroll value and whether scrolling is reversed. */
class ScrollAxisRange(@JvmField val value: Function0<Float>, @JvmField val maxValue: Function0<Float>, @JvmField val reverseScrolling: Boolean)

/** The scroll-capture callback of compose-ui: its semantics node. */
class ComposeScrollCaptureCallback(@JvmField val node: SemanticsNode)

/** The pending state a StateHolder (a node-support holder) keeps. */
open class PendingState
