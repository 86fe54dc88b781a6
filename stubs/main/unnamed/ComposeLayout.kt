// Stand-in for Compose ui's layout protocol (Density/IntrinsicMeasureScope/MeasureScope, Measurable,
// Placeable and its PlacementScope, MeasureResult, WindowInsets sides) and material3's FabPlacement:
// only what LineLimitNode and ScaffoldPlacement call. The stand-in
// renderer lays out Android views, so nothing here runs a Compose layout pass of its own.
package unnamed

/** Density with the layout direction (IntrinsicMeasureScope). */
interface LayoutContext {
    val layoutDirection: LayoutDirection
    val density: Density
}

/** IntrinsicMeasureScope. */
interface IntrinsicMeasureScope : LayoutContext

/** MeasureScope: makes the result of a measurement. */
interface MeasureScope : IntrinsicMeasureScope {
    fun layout(width: Int, height: Int, alignmentLines: Map<*, *>, placementBlock: Function1<Any?, Any?>): MeasureResult =
        MeasureResult(width, height, alignmentLines, placementBlock)
}

/** MeasureResult: the size, the alignment lines and the block that places the children. */
class MeasureResult(
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val alignmentLines: Map<*, *>,
    @JvmField val placementBlock: Function1<Any?, Any?>,
)

/** Measurable. */
interface Measurable {
    fun measure(constraints: Long): PlacedChild
    fun minIntrinsicHeight(width: Int): Int
    fun maxIntrinsicHeight(width: Int): Int
}

/** Placeable: its measured size and where it was placed. */
open class Placeable(@JvmField val width: Int, @JvmField val height: Int) {
    @JvmField var x: Int = 0
    @JvmField var y: Int = 0
    @JvmField var placed: Boolean = false
}

/** Placeable as Measurable.measure returns it. */
open class PlacedChild(width: Int, height: Int) : Placeable(width, height)

/** Placeable.PlacementScope. */
open class PlacementScope {
    companion object {
        /** place(x, y): records the position of the item. */
        @JvmStatic
        fun place(scope: PlacementScope, item: Placeable, x: Int, y: Int) {
            item.x = x
            item.y = y
            item.placed = true
        }
    }
}

/** Placement lambdas; kind 3 places the one child at the origin. */
class PlaceCallback(@JvmField val child: PlacedChild, @JvmField val kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? {
        PlacementScope.place(scope as PlacementScope, child, 0, 0)
        return Unit
    }
}

/** WindowInsets, in pixels: start and end are its left and right sides. */
open class WindowInsets(@JvmField val left: Int, @JvmField val top: Int, @JvmField val right: Int, @JvmField val bottom: Int) {
    fun start(context: LayoutContext, direction: LayoutDirection): Int = left
    fun end(context: LayoutContext, direction: LayoutDirection): Int = right
}

/** material3 FabPlacement: the left offset of the floating action button. */
class FabPlacement(@JvmField val offset: Int, @JvmField val width: Int, @JvmField val height: Int)
