/*
 * Carries a border's width, brush and shape, and either creates a BorderModifierNode from them or
 * copies them onto an existing one. update compares each value with the node's value and writes
 * only those that differ. Each write resets the node's cached drawing, so an element whose values
 * all match leaves the cache in place. equals and hashCode cover the same three values.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class BorderModifierNodeElement extends ModifierNodeElement {
    public final float width;
    public final Brush brush;
    public final Shape shape;

    public BorderModifierNodeElement(float width, Brush brush, Shape shape) {
        this.width = width;
        this.brush = brush;
        this.shape = shape;
    }

    @Override
    public final ModifierNode create() {
        return new BorderModifierNode(this.width, this.brush, this.shape);
    }

    @Override
    public final void update(ModifierNode node) {
        BorderModifierNode borderNode = (BorderModifierNode) node;
        float nodeWidth = borderNode.width;
        CacheDrawModifierNode drawNode = borderNode.drawNode;
        float width = this.width;
        // Width is compared with Dp.areEqual. If width, brush and shape all differ, resetDrawing
        // runs three times in one update.
        if (!Dp.areEqual(nodeWidth, width)) {
            borderNode.width = width;
            drawNode.resetDrawing();
        }
        Brush nodeBrush = borderNode.brush;
        Brush brush = this.brush;
        if (!Intrinsics.areEqual(nodeBrush, brush)) {
            borderNode.brush = brush;
            drawNode.resetDrawing();
        }
        Shape nodeShape = borderNode.shape;
        Shape shape = this.shape;
        // Only a shape change also invalidates the node's semantics. Width and brush changes touch
        // the drawing alone.
        if (!Intrinsics.areEqual(nodeShape, shape)) {
            borderNode.shape = shape;
            drawNode.resetDrawing();
            NodeUtils.invalidateSemantics(borderNode);
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof BorderModifierNodeElement) {
                BorderModifierNodeElement other = (BorderModifierNodeElement) o;
                if (Dp.areEqual(width, other.width) && brush.equals(other.brush) && Intrinsics.areEqual(shape, other.shape)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines as (hash(width) * 31 + hash(brush)) * 31 + hash(shape).
        int hash = Float.hashCode(width) * 31;
        int hash1 = (brush.hashCode() + hash) * 31;
        return shape.hashCode() + hash1;
    }

    @Override
    public final String toString() {
        return "BorderModifierNodeElement(width=" + Dp.toString(width) + ", brush=" + brush + ", shape=" + shape + ")";
    }
}
