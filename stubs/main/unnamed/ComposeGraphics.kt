// Stand-in for Compose ui-graphics and the drawing nodes of ui/foundation (Outline, Shape, Brush,
// the graphics-layer renderer, DrawModifierNode, CacheDrawScope/DrawResult, ContentDrawScope,
// Color boxes): only what the app's copies (GraphicsLayer, BackgroundNode,
// BorderModifierNodeElement, CacheDrawModifierNodeImpl, BrushStyle, ModeFunction, ButtonColors) call.
// Drawing goes to the android.graphics.Canvas of the draw scope.
package unnamed

import android.graphics.Paint
import android.graphics.RectF

/** ui.graphics.Outline (not named Outline: GraphicsLayer also uses android.graphics.Outline). */
abstract class ShapeOutline {
    /** Draws this outline on [canvas] with [paint]. */
    abstract fun drawOn(canvas: android.graphics.Canvas, paint: Paint)
}

/** Outline.Generic. */
class PathShapeOutline(@JvmField val path: AndroidPath) : ShapeOutline() {
    override fun drawOn(canvas: android.graphics.Canvas, paint: Paint) = canvas.drawPath(path.path, paint)
}

/** Outline.Rounded. */
class RoundedShapeOutline(@JvmField val roundRect: RoundRect) : ShapeOutline() {
    override fun drawOn(canvas: android.graphics.Canvas, paint: Paint) {
        val r = roundRect
        canvas.drawRoundRect(RectF(r.left, r.top, r.right, r.bottom), r.radiusX, r.radiusY, paint)
    }
}

/** Outline.Rectangle. */
class RectShapeOutline(@JvmField val rect: Rect) : ShapeOutline() {
    override fun drawOn(canvas: android.graphics.Canvas, paint: Paint) =
        canvas.drawRect(rect.left, rect.top, rect.right, rect.bottom, paint)
}

/** RoundRect with equal corner radii (packed x << 32 | y as float bits). */
class RoundRect(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float, cornerRadius: Long) {
    @JvmField val radiusX: Float = java.lang.Float.intBitsToFloat((cornerRadius ushr 32).toInt())
    @JvmField val radiusY: Float = java.lang.Float.intBitsToFloat(cornerRadius.toInt())
}

/** AndroidPath: the platform path behind a Compose path. */
open class AndroidPath {
    @JvmField val path: android.graphics.Path = android.graphics.Path()
}

/** ui.graphics.Shape: makes the outline for a size. */
abstract class Shape {
    abstract fun createOutline(size: Long, layoutDirection: LayoutDirection, density: Density): ShapeOutline
}

/** RectangleShape. */
object RectangleShape : Shape() {
    override fun createOutline(size: Long, layoutDirection: LayoutDirection, density: Density): ShapeOutline =
        RectShapeOutline(Rect(0f, 0f, Sizes.width(size), Sizes.height(size)))

    override fun toString() = "RectangleShape"
}

/** ui.graphics.Brush. */
abstract class Brush {
    /** Sets [paint] up to paint with this brush over an area of [size] at [alpha]. */
    abstract fun applyTo(size: Long, paint: Paint, alpha: Float)
}

/** ShaderBrush. */
abstract class ShaderBrush : Brush() {
    abstract fun createShader(size: Long): android.graphics.Shader

    override fun applyTo(size: Long, paint: Paint, alpha: Float) {
        paint.shader = createShader(size)
        paint.alpha = Math.round(alpha * 255f)
    }
}

/** ui-text TextForegroundStyle. */
interface TextForegroundStyle {
    fun getAlpha(): Float
    fun getSizeValue(): Long
    fun getStyle(): Brush?
}

/**
 * ui.graphics.Color (boxed), and on the packed form (argb << 32): UNSPECIFIED is Color.Unspecified,
 * fromArgb is Color(argb), toArgb is Color.toArgb.
 */
class Color(@JvmField val value: Long) {
    companion object {
        @JvmField val UNSPECIFIED: Long = 16L
        @JvmField val BLACK: Long = fromArgb(0xFF000000.toInt())

        @JvmStatic fun fromArgb(argb: Int): Long = argb.toLong() shl 32

        @JvmStatic fun toArgb(color: Long): Int = (color ushr 32).toInt()

        /** True for a colour a caller gave (not Unspecified, not the 0L placeholder of a defaulted argument). */
        @JvmStatic fun isSpecified(color: Long): Boolean = color != UNSPECIFIED && color != 0L
    }

    override fun equals(other: Any?) = other is Color && other.value == value
    override fun hashCode() = value.hashCode()
}

/** GraphicsLayerImpl: the platform side of a graphics layer (RenderNode properties). */
open class GraphicsLayerImpl {
    var clip: Boolean = false
    var shadowElevation: Float = 0f
    var alpha: Float = 1f
    @JvmField var outline: android.graphics.Outline? = null
    @JvmField var outlineSize: Long = 0L

    fun setOutline(outline: android.graphics.Outline?, size: Long) {
        this.outline = outline
        this.outlineSize = size
    }

    /** The stand-in renderer keeps no display list. */
    fun discardDisplayList() {
    }
}

/** RenderEffect and Paint of a layer: carried, not read. */
class LayerEffect
class LayerPaint

/** ChildLayerDependenciesTracker: the one tracked dependency and the set of the others. */
class ChildLayerDependenciesTracker {
    @JvmField var parent: Any? = null
    @JvmField var children: Any? = null
    @JvmField var previousParent: Any? = null
    @JvmField var pendingChildren: Any? = null
    @JvmField var isBuilding: Boolean = false
}

/** Default values of a graphics layer. */
object LayerDefaults {
    @JvmField val defaultDensity: Density = Density(1f, 1f)
}

object DefaultLambdas {
    /** The empty draw block of a new layer. */
    @JvmField val emptyDraw: Function1<Any?, Any?> = object : Function1<Any?, Any?> {
        override fun invoke(p1: Any?): Any? = Unit
    }
}

/** Draw lambdas of GraphicsLayer; kind 3 is the clip draw block: it records the layer into the scope. */
class TaggedCallback(@JvmField val layer: GraphicsLayer, @JvmField val kind: Byte) : Function1<Any?, Any?> {
    override fun invoke(scope: Any?): Any? {
        layer.record(scope as DrawScope)
        return Unit
    }
}

/** CacheDrawModifierNode as BorderModifierNode holds it: its draw cache is reset through this handle. */
class CacheDrawModifierNode(@JvmField val cache: CacheDrawModifierNodeImpl) {
    fun resetDrawing() = cache.invalidateCache()
}

/** DrawModifierNode: the draw callbacks. */
interface DrawModifierNode {
    fun draw(scope: ContentDrawScope)
    fun onMeasureResultChanged() {}
}

/** ContentDrawScope: the draw scope plus the content drawn under this node. */
open class ContentDrawScope(@JvmField val drawScope: DrawScope, private val direction: LayoutDirection, private val content: Runnable?) {
    fun getLayoutDirection(): LayoutDirection = direction
    fun drawContent() {
        content?.run()
    }
}

/** BuildDrawCacheParams. */
interface BuildDrawCacheParams {
    fun getDensity(): Density
    fun getSize(): Long
    fun getLayoutDirection(): LayoutDirection
}

/** CacheDrawScope: the params of the node it builds for and the result of the build. */
class CacheDrawScope {
    @JvmField var node: BuildDrawCacheParams? = null
    @JvmField var drawResult: DrawResult? = null
}

/** DrawResult: the draw block (a Function1 on the content draw scope). */
class DrawResult(@JvmField val block: Any?)

/** Lambda of CacheDrawModifierNodeImpl (kind 10): builds the cache with the node's onBuildCache. */
class NodeCallback(@JvmField val node: CacheDrawModifierNodeImpl, @JvmField val scope: CacheDrawScope, @JvmField val kind: Byte) : Function0<Any?> {
    override fun invoke(): Any? {
        node.onBuildCache.invoke(scope)
        return Unit
    }
}

/** Lambda of BackgroundNode (kind 6): makes the outline of the shape for the scope. */
class ModeCallback(@JvmField val node: BackgroundNode, @JvmField val scope: ContentDrawScope, @JvmField val kind: Byte) : Function0<Any?> {
    override fun invoke(): Any? {
        val drawScope = scope.drawScope
        node.tmpOutline = node.shape.createOutline(drawScope.getSize(), scope.getLayoutDirection(), Density(drawScope.density, 1f))
        return Unit
    }
}

/** BorderModifierNode: draws a border of [width] with [brush] around [shape] through a cached draw node. */
class BorderModifierNode(@JvmField var width: Float, @JvmField var brush: Brush, @JvmField var shape: Shape) : ModifierNode() {
    @JvmField val drawNode: CacheDrawModifierNode

    init {
        val cache = CacheDrawScope()
        drawNode = CacheDrawModifierNode(CacheDrawModifierNodeImpl(cache, object : Function1<Any?, Any?> {
            override fun invoke(p1: Any?): Any? {
                buildBorder(p1 as CacheDrawScope)
                return Unit
            }
        }))
    }

    private fun buildBorder(scope: CacheDrawScope) {
        val params = scope.node!!
        val outline = shape.createOutline(params.getSize(), params.getLayoutDirection(), params.getDensity())
        val strokeWidth = width * params.getDensity().density
        scope.drawResult = DrawResult(object : Function1<Any?, Any?> {
            override fun invoke(p1: Any?): Any? {
                val content = p1 as ContentDrawScope
                content.drawContent()
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = strokeWidth
                brush.applyTo(params.getSize(), paint, 1f)
                outline.drawOn(content.drawScope.canvas, paint)
                return Unit
            }
        })
    }
}

/** SemanticsModifierNode. */
interface SemanticsModifierNode {
    fun applyTo(receiver: SemanticsPropertyReceiver)
}

/** SemanticsPropertyReceiver: the properties set on a node. */
class SemanticsPropertyReceiver {
    @JvmField val properties: MutableMap<String, Any?> = LinkedHashMap()
}

object SemanticsProps {
    /** SemanticsPropertyReceiver.shape. */
    @JvmStatic
    fun put(receiver: SemanticsPropertyReceiver, shape: Shape?) {
        receiver.properties["Shape"] = shape
    }
}

/** Parameter of a no-op lambda of ModeFunction. */
class CallbackTarget

/** ui.graphics.Matrix: 16 values, column-major. */
class Matrix(@JvmField val values: FloatArray = floatArrayOf(1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 1f))
