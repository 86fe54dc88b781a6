package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class BackgroundModifierNode extends NodeBase implements DrawingNode, ObservingNode, SemanticsProvider {
    public ScopeRef brush;
    public long color;
    public LayerHandle cachedLayer;
    public ScopeRef lastBrush;
    public LayoutDir layoutDirection;
    public long size;
    public LayerHandle pendingLayer;

    // Mended: the observer callback was named reset() and overrode nothing.
    @Override
    public final void onObservedReadsChanged() {
        // packed unspecified (NaN, NaN) size
        this.size = 9205357640488583168L;
        this.layoutDirection = null;
        this.cachedLayer = null;
        this.lastBrush = null;
        NodeInvalidation.invalidateDraw(this);
    }

    @Override
    public final void draw(DrawContentScope scope) {
        CanvasScope drawScope = scope.drawScope;
        if (this.brush == Defaults.RECTANGLE) {
            if (!PackedLongs.equal(this.color, ColorValue.UNSPECIFIED)) {
                CanvasScope.fillRect(scope, this.color, 0L, 0L, null, 126);
            }
        } else {
            LayerHandle layer;
            if (Sizes.equal(drawScope.getSize(), this.size) && scope.getLayoutDirection() == this.layoutDirection && Intrinsics.areEqual(this.lastBrush, this.brush)) {
                layer = this.cachedLayer;
                layer.getClass();
            } else {
                Effects.observeReads(this, new ModeCallback(this, scope, (byte) 6));
                layer = this.pendingLayer;
                this.pendingLayer = null;
            }
            this.cachedLayer = layer;
            this.size = drawScope.getSize();
            this.layoutDirection = scope.getLayoutDirection();
            this.lastBrush = this.brush;
            layer.getClass();
            if (!PackedLongs.equal(this.color, ColorValue.UNSPECIFIED)) {
                Effects.drawLayer(scope, layer, this.color);
            }
        }
        scope.drawContent();
    }

    @Override
    public final void applyTo(SemanticsReceiver receiver) {
        SemanticsProps.put(receiver, this.brush);
    }

    // Mended: named shouldClip(), it overrode nothing; the node redraws only through its own invalidation.
    @Override
    public final boolean shouldAutoInvalidate() {
        return false;
    }
}
