/*
 * Draw node that builds a draw result lazily and replays it on every draw. The constructor links
 * the scope back to this node. If cacheValid is false, draw clears the old result, runs the build
 * under read observation, requires that the build set scope.drawResult, and then invokes the
 * stored block with the content scope. Reset, observed-read, density, measure-result and
 * layout-direction changes each go through invalidateCache, which drops the flag and result and
 * requests a redraw.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CacheDrawModifierNodeImpl extends ModifierNode implements EnvironmentAwareNode, BuildDrawCacheParams, DrawModifierNode {
    public Function1 onBuildCache;
    public final CacheDrawScope cacheScope;
    public boolean cacheValid;

    public CacheDrawModifierNodeImpl(CacheDrawScope cacheScope, Function1 onBuildCache) {
        this.cacheScope = cacheScope;
        this.onBuildCache = onBuildCache;
        cacheScope.node = this;
    }

    @Override
    public final void onDetach() {
    }

    @Override
    public final void onReset() {
        invalidateCache();
    }

    @Override
    public final void onObservedReadsChanged() {
        invalidateCache();
    }

    @Override
    public final void draw(ContentDrawScope contentDrawScope) {
        boolean valid = this.cacheValid;
        CacheDrawScope scope = this.cacheScope;
        if (!valid) {
            // The result is cleared before the build, so a build that never sets one fails the
            // null check below instead of replaying the previous result.
            scope.drawResult = null;
            Observation.observeReads(this, new NodeCallback(this, scope, (byte) 10));
            if (scope.drawResult == null) {
                throw Support.illegalState("DrawResult not defined, did you forget to call onDraw?");
            }
            // The flag is set only after a result exists; a failed build leaves the cache invalid,
            // so the next draw tries again.
            this.cacheValid = true;
        }
        DrawResult result = scope.drawResult;
        ((Function1) result.block).invoke(contentDrawScope);
    }

    @Override
    public final void onDensityChange() {
        invalidateCache();
    }

    @Override
    public final Density getDensity() {
        return NodeSupport.requireLayoutNode(this).density;
    }

    @Override
    public final long getSize() {
        return NodeUtils.toSize(NodeSupport.requireCoordinator(this, 4).measuredSize);
    }

    @Override
    public final LayoutDirection getLayoutDirection() {
        return NodeSupport.requireLayoutNode(this).layoutDirection;
    }

    @Override
    public final void onMeasureResultChanged() {
        invalidateCache();
    }

    @Override
    public final void onLayoutDirectionChange() {
        invalidateCache();
    }

    public final void invalidateCache() {
        this.cacheValid = false;
        this.cacheScope.drawResult = null;
        // The result is cleared here as well as in draw, so nothing stale remains between
        // invalidation and the next draw.
        NodeInvalidation.invalidateDraw(this);
    }
}
