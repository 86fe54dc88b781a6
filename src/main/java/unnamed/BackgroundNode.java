/*
 * Paints a colored background in the node's shape behind its content, and publishes that shape to
 * semantics. The rectangle shape is filled directly, while any other shape's outline is cached and
 * reused while size, layout direction and shape stay the same. An outline built under read
 * observation is dropped by onObservedReadsChanged when those reads change, so the next draw
 * rebuilds it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundNode extends ModifierNode implements DrawModifierNode, ObserverModifierNode, SemanticsModifierNode {
    public Shape shape;
    public long color;
    public ShapeOutline lastOutline;
    public Shape lastShape;
    public LayoutDirection lastLayoutDirection;
    public long lastSize;
    public ShapeOutline tmpOutline;

    // Drops the cached outline, so the next draw builds it again.
    @Override
    public final void onObservedReadsChanged() {
        // packed unspecified (NaN, NaN) size
        this.lastSize = 9205357640488583168L;
        this.lastLayoutDirection = null;
        this.lastOutline = null;
        this.lastShape = null;
        NodeInvalidation.invalidateDraw(this);
    }

    @Override
    public final void draw(ContentDrawScope scope) {
        DrawScope drawScope = scope.drawScope;
        // The rectangle needs no outline, so it bypasses the cache and its keys entirely.
        if (this.shape == Defaults.RECTANGLE) {
            if (!PackedLongs.equal(this.color, Color.UNSPECIFIED)) {
                DrawScope.fillRect(scope, this.color, 0L, 0L, null, 126);
            }
        } else {
            ShapeOutline outline;
            // The cached outline is reused only when all three cache keys match the current draw.
            if (Sizes.equal(drawScope.getSize(), this.lastSize) && scope.getLayoutDirection() == this.lastLayoutDirection && Intrinsics.areEqual(this.lastShape, this.shape)) {
                outline = this.lastOutline;
                outline.getClass();
            } else {
                // The outline is built under read observation, and the callback leaves it in
                // tmpOutline, which is taken and cleared here.
                Observation.observeReads(this, new ModeCallback(this, scope, (byte) 6));
                outline = this.tmpOutline;
                this.tmpOutline = null;
            }
            // The cache keys are recorded on both paths, so the next draw can compare against
            // them.
            this.lastOutline = outline;
            this.lastSize = drawScope.getSize();
            this.lastLayoutDirection = scope.getLayoutDirection();
            this.lastShape = this.shape;
            outline.getClass();
            if (!PackedLongs.equal(this.color, Color.UNSPECIFIED)) {
                Effects.drawLayer(scope, outline, this.color);
            }
        }
        // The content is drawn last, so it lies on top of the background.
        scope.drawContent();
    }

    @Override
    public final void applyTo(SemanticsPropertyReceiver receiver) {
        SemanticsProps.put(receiver, this.shape);
    }

    // The node redraws only through its own invalidation.
    @Override
    public final boolean shouldAutoInvalidate() {
        return false;
    }
}
