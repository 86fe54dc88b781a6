/*
 * Keeps a layer's outline and clip state in step with its GraphicsLayerImpl, and tracks use counts
 * between layers that depend on one another. setRoundRectOutline stores new round-rect geometry,
 * marks the outline dirty and calls updateOutline. updateOutline pushes either a path outline or a
 * round-rect outline to the renderer. getOutline builds a cached ShapeOutline from the same
 * fields. record runs the draw block while the dependency sets are swapped, then removes one use
 * from the old dependencies. releaseIfUnused frees a layer that is released and unreferenced, and
 * cascades to the layers it depends on.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Layer whose outline, clip and release state are pushed to a GraphicsLayerImpl. parentLayerUsages counts the
 * layers that reference this one. A layer is freed only once it is flagged released and that count
 * reaches zero.
 */
public final class GraphicsLayer {
    /**
     * Requested clipping; updateOutline still turns renderer clipping off when the outline cannot
     * clip.
     */
    public boolean clip;
    /**
     * Scratch rectangle for path bounds, allocated on first use and reused afterwards.
     */
    public RectF pathBounds;
    /**
     * Outline object that is created lazily and reused; it is emptied or re-set rather than
     * replaced.
     */
    public Outline androidOutline;
    public float roundRectCornerRadius;
    /**
     * Cache for getOutline; null means the next call rebuilds it.
     */
    public ShapeOutline internalOutline;
    public AndroidPath outlinePath;
    public AndroidPath secondaryPath;
    /**
     * Set when the path produced no usable outline or the outline reports that it cannot clip.
     */
    public boolean outlineNotClippable;
    public LayerEffect effect;
    public LayerPaint paint;
    public int parentLayerUsages;
    public boolean isReleased;
    /**
     * Pixel offset added to path outlines in updateOutline and to round-rect positions in
     * setRoundRectOutline.
     */
    public int offsetX;
    public int offsetY;
    public int placeX;
    public int placeY;
    public final GraphicsLayerImpl impl;
    public Density density;
    public LayoutDirection layoutDirection;
    public Function1 drawBlock;
    public final TaggedCallback clipDrawBlock;
    /**
     * True while the renderer's outline is stale; updateOutline clears it on every call.
     */
    public boolean outlineDirty;
    /**
     * Packed top-left position: the x float bits are in the high 32 bits and the y float bits in
     * the low 32 bits.
     */
    public long roundRectOutlineTopLeft;
    public long roundRectOutlineSize;
    public final ChildLayerDependenciesTracker childDependenciesTracker;
    public long topLeft;
    public long size;
    public long pivotOffset;

    public GraphicsLayer(GraphicsLayerImpl impl) {
        this.impl = impl;
        this.density = LayerDefaults.defaultDensity;
        this.layoutDirection = LayoutDirection.Ltr;
        this.drawBlock = DefaultLambdas.emptyDraw;
        this.clipDrawBlock = new TaggedCallback(this, (byte) 3);
        this.outlineDirty = true;
        this.roundRectOutlineTopLeft = 0L;
        // sentinel: no explicit round-rect size, the layer size is used instead
        this.roundRectOutlineSize = 9205357640488583168L;
        this.childDependenciesTracker = new ChildLayerDependenciesTracker();
        // The renderer starts unclipped, which matches clip's default of false.
        impl.setClip(false);
        this.topLeft = 0L;
        this.size = 0L;
        // pivotOffset starts at the same sentinel value as roundRectOutlineSize.
        this.pivotOffset = 9205357640488583168L;
    }

    public final void updateOutline() {
        if (this.outlineDirty) {
            boolean clip = this.clip;
            Outline outline = null;
            GraphicsLayerImpl renderer = this.impl;
            // With no clipping and no positive shadow elevation no outline is needed, so the
            // renderer gets none and clipping is turned off.
            if (!clip && !(renderer.getShadowElevation() > 0.0f)) {
                renderer.setClip(false);
                renderer.setOutline(null, 0L);
            } else {
                AndroidPath pathWrapper = this.outlinePath;
                if (pathWrapper != null) {
                    Path path = pathWrapper.path;
                    RectF bounds = this.pathBounds;
                    if (bounds == null) {
                        bounds = new RectF();
                        this.pathBounds = bounds;
                    }
                    path.computeBounds(bounds, false);
                    int sdk = Build.VERSION.SDK_INT;
                    Outline pathOutline;
                    // On SDK 28 and below a non-convex path gets no outline: any earlier outline
                    // is emptied and the layer is flagged as not clippable.
                    if (sdk <= 28 && !path.isConvex()) {
                        Outline existing = this.androidOutline;
                        if (existing != null) {
                            existing.setEmpty();
                        }
                        this.outlineNotClippable = true;
                        pathOutline = null;
                    } else {
                        pathOutline = this.androidOutline;
                        if (pathOutline == null) {
                            pathOutline = new Outline();
                            this.androidOutline = pathOutline;
                        }
                        // Outline.setPath is available from API 30; lower levels use
                        // setConvexPath.
                        if (sdk >= 30) {
                            pathOutline.setPath(path);
                        } else {
                            pathOutline.setConvexPath(path);
                        }
                        pathOutline.offset(this.offsetX, this.offsetY);
                        // canClip reports whether the platform can clip to this outline, so its
                        // negation decides the flag.
                        this.outlineNotClippable = !pathOutline.canClip();
                    }
                    this.outlinePath = pathWrapper;
                    if (pathOutline != null) {
                        // The outline alpha follows the renderer's current alpha in both branches.
                        pathOutline.setAlpha(renderer.getAlpha());
                        outline = pathOutline;
                    }
                    // width and height packed into one long
                    renderer.setOutline(outline, (long) Math.round(bounds.width()) << 32 | Math.round(bounds.height()) & 0xffffffffL);
                    // If clipping is requested but the outline cannot clip, renderer clipping is
                    // turned off and the display list is discarded.
                    if (this.outlineNotClippable && this.clip) {
                        renderer.setClip(false);
                        renderer.discardDisplayList();
                    } else {
                        renderer.setClip(this.clip);
                    }
                } else {
                    renderer.setClip(this.clip);
                    Outline roundRect = this.androidOutline;
                    if (roundRect == null) {
                        roundRect = new Outline();
                        this.androidOutline = roundRect;
                    }
                    // Without a path, the outline is a round rect at roundRectOutlineTopLeft. Its size is
                    // the layer size, unless roundRectOutlineSize holds something other than the
                    // sentinel.
                    long outlineSize = NodeUtils.toSize(this.size);
                    long offset = this.roundRectOutlineTopLeft;
                    long sizeOverride = this.roundRectOutlineSize;
                    if (sizeOverride != 9205357640488583168L) {
                        outlineSize = sizeOverride;
                    }
                    // Example: a top-left of (10.4f, 5.6f) with a size of 100f x 50f gives left 10
                    // and top 6, right round(110.4) = 110 and bottom round(55.6) = 56. Right and
                    // bottom round the sums, not the rounded parts.
                    int leftBits = (int) (offset >> 32);
                    int left = Math.round(Float.intBitsToFloat(leftBits));
                    int topBits = (int) (offset & 0xffffffffL);
                    int top = Math.round(Float.intBitsToFloat(topBits));
                    float leftValue = Float.intBitsToFloat(leftBits);
                    int widthBits = (int) (outlineSize >> 32);
                    int right = Math.round(Float.intBitsToFloat(widthBits) + leftValue);
                    float topValue = Float.intBitsToFloat(topBits);
                    int heightBits = (int) (outlineSize & 0xffffffffL);
                    roundRect.setRoundRect(left, top, right, Math.round(Float.intBitsToFloat(heightBits) + topValue), this.roundRectCornerRadius);
                    roundRect.setAlpha(renderer.getAlpha());
                    // The size passed with the outline is the rounded width and height, 100 and 50
                    // in the example above, packed like the path bounds.
                    renderer.setOutline(roundRect, (long) Math.round(Float.intBitsToFloat(widthBits)) << 32
                            | Math.round(Float.intBitsToFloat(heightBits)) & 0xffffffffL);
                }
            }
        }
        // Clearing the flag outside the if makes a clean outline a no-op, and a dirty one is
        // pushed once until it is marked dirty again.
        this.outlineDirty = false;
    }

    /**
     * The release cascades. The tracked dependency and every layer in the dependency set lose one
     * use each, and each of them is released in turn once its own count reaches zero. The set is
     * then cleared and the display list discarded.
     */
    public final void releaseIfUnused() {
        if (this.isReleased && this.parentLayerUsages == 0) {
            ChildLayerDependenciesTracker tracker = this.childDependenciesTracker;
            // parent is a single tracked dependency. It is handled separately from the children
            // set but loses a use in the same way.
            GraphicsLayer dependency = (GraphicsLayer) tracker.parent;
            if (dependency != null) {
                dependency.parentLayerUsages--;
                dependency.releaseIfUnused();
                // The reference is dropped after the cascade, so a second call cannot decrement
                // the same dependency again.
                tracker.parent = null;
            }
            MutableScatterSet dependencies = (MutableScatterSet) tracker.children;
            if (dependencies != null) {
                Object[] elements = dependencies.elements;
                long[] metadata = dependencies.metadata;
                // Groups run from 0 to metadata.length minus 2, so the final metadata word is
                // never walked. A table with fewer than two words skips the walk.
                int lastGroup = metadata.length - 2;
                if (lastGroup >= 0) {
                    int group = 0;
                    // walk the metadata groups and visit every occupied slot
                    while (true) {
                        long word = metadata[group];
                        // The test sets bit 7 of a byte only when that byte has its high bit set
                        // and its low bit clear. The right-hand constant has bit 7 set in all
                        // eight bytes, so a group is skipped only when every byte matches that
                        // pattern.
                        if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                            // slotCount is 8 for each group before lastGroup and 7 for lastGroup,
                            // because ~(group - lastGroup) >>> 31 is 1 only once group reaches
                            // lastGroup.
                            int slotCount = 8 - (~(group - lastGroup) >>> 31);
                            for (int slot = 0; slot < slotCount; slot++) {
                                // A low byte below 128 marks an occupied slot. Only those slots
                                // hold a GraphicsLayer.
                                if ((0xffL & word) < 128L) {
                                    // The element index is group times 8 plus slot; for example,
                                    // group 2 slot 3 reads elements[19].
                                    GraphicsLayer child = (GraphicsLayer) elements[(group << 3) + slot];
                                    child.parentLayerUsages--;
                                    // The recursion lets the child cascade into its own
                                    // dependencies when its count drops to zero.
                                    child.releaseIfUnused();
                                }
                                // The shift brings the next slot's byte into the low 8 bits for
                                // the occupancy test.
                                word >>= 8;
                            }
                            // Only lastGroup has fewer than 8 slots, so the walk ends after it.
                            if (slotCount != 8) {
                                break;
                            }
                        }
                        if (group == lastGroup) {
                            break;
                        } else {
                            group++;
                        }
                    }
                }
                // Each member has already lost its use, so the set is emptied to avoid a second
                // decrement.
                dependencies.clear();
            }
            this.impl.discardDisplayList();
        }
    }

    /**
     * Runs drawBlock with dependency tracking. The current dependency set moves to the pending set
     * first, and the tracked dependency is remembered before drawing. Afterwards the remembered
     * dependency and every pending layer lose one use and may be released.
     */
    public final void record(DrawScope scope) {
        ChildLayerDependenciesTracker tracker = this.childDependenciesTracker;
        // The dependency from the previous recording is saved so that it loses its use once
        // drawing finishes.
        tracker.previousParent = (GraphicsLayer) tracker.parent;
        MutableScatterSet dependencies = (MutableScatterSet) tracker.children;
        if (dependencies != null && dependencies.isNotEmpty()) {
            MutableScatterSet pending = (MutableScatterSet) tracker.pendingChildren;
            if (pending == null) {
                pending = new MutableScatterSet();
                tracker.pendingChildren = pending;
            }
            // The set is moved, not copied: children is emptied, so the draw block starts from an
            // empty set, and the old members wait in pendingChildren.
            pending.addAll(dependencies);
            dependencies.clear();
        }
        // isBuilding brackets only the drawBlock call. If drawBlock throws, the flag stays true
        // and the release steps below do not run.
        tracker.isBuilding = true;
        this.drawBlock.invoke(scope);
        tracker.isBuilding = false;
        GraphicsLayer previousDependency = (GraphicsLayer) tracker.previousParent;
        if (previousDependency != null) {
            previousDependency.parentLayerUsages--;
            previousDependency.releaseIfUnused();
        }
        MutableScatterSet pending = (MutableScatterSet) tracker.pendingChildren;
        if (pending != null && pending.isNotEmpty()) {
            Object[] elements = pending.elements;
            long[] metadata = pending.metadata;
            int lastGroup = metadata.length - 2;
            if (lastGroup >= 0) {
                int group = 0;
                // walk the metadata groups and visit every occupied slot
                while (true) {
                    long word = metadata[group];
                    if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                        // Same slot rule as in releaseIfUnused: 7 slots for lastGroup and 8 for
                        // every earlier group.
                        int slotCount = 8 - (~(group - lastGroup) >>> 31);
                        for (int slot = 0; slot < slotCount; slot++) {
                            // A low byte below 128 marks an occupied slot, as in releaseIfUnused.
                            if ((0xffL & word) < 128L) {
                                GraphicsLayer child = (GraphicsLayer) elements[(group << 3) + slot];
                                child.parentLayerUsages--;
                                child.releaseIfUnused();
                            }
                            word >>= 8;
                        }
                        if (slotCount != 8) {
                            break;
                        }
                    }
                    if (group == lastGroup) {
                        break;
                    } else {
                        group++;
                    }
                }
            }
            // The pending set is emptied so that the next recording starts with no leftover
            // members.
            pending.clear();
        }
    }

    /**
     * Result is cached in internalOutline until setRoundRectOutline clears it. A path outline takes
     * precedence over the round-rect fields.
     */
    public final ShapeOutline getOutline() {
        ShapeOutline shapeOutline = this.internalOutline;
        AndroidPath pathWrapper = this.outlinePath;
        if (shapeOutline != null) {
            return shapeOutline;
        }
        if (pathWrapper != null) {
            shapeOutline = new PathShapeOutline(pathWrapper);
            this.internalOutline = shapeOutline;
        } else {
            // Uses the same geometry as the round-rect branch of updateOutline, but keeps
            // unrounded floats.
            long outlineSize = NodeUtils.toSize(this.size);
            long offset = this.roundRectOutlineTopLeft;
            long sizeOverride = this.roundRectOutlineSize;
            if (sizeOverride != 9205357640488583168L) {
                outlineSize = sizeOverride;
            }
            float left = Float.intBitsToFloat((int) (offset >> 32));
            float top = Float.intBitsToFloat((int) (offset & 0xffffffffL));
            float right = Float.intBitsToFloat((int) (outlineSize >> 32)) + left;
            float bottom = Float.intBitsToFloat((int) (outlineSize & 0xffffffffL)) + top;
            float radius = this.roundRectCornerRadius;
            if (radius > 0.0f) {
                // Both halves hold the radius bits, so the x and y corner radii are equal. A
                // radius of 0 or less gives a plain rectangle instead.
                long cornerBits = (long) Float.floatToRawIntBits(radius) << 32 | Float.floatToRawIntBits(radius) & 0xffffffffL;
                shapeOutline = new RoundedShapeOutline(FlowUtils.roundRect(left, top, right, bottom, cornerBits));
            } else {
                shapeOutline = new RectShapeOutline(new Rect(left, top, right, bottom));
            }
            this.internalOutline = shapeOutline;
        }
        return shapeOutline;
    }

    /**
     * The given offset is shifted by (offsetX, offsetY) before it is stored; for example, offset
     * (2, 3) with offsetX 10 and offsetY 0 stores (12, 3). Nothing happens unless the position,
     * size or radius changed or a path outline is still set.
     */
    public final void setRoundRectOutline(float radius, long offset, long size) {
        float x = this.offsetX;
        float y = this.offsetY;
        long shiftedOffset = Offset.plus(offset, (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL);
        if (!Offset.equal(this.roundRectOutlineTopLeft, shiftedOffset) || !Sizes.equal(this.roundRectOutlineSize, size) || this.roundRectCornerRadius != radius || this.outlinePath != null) {
            // Clearing the cache makes getOutline rebuild from the new round-rect fields.
            this.internalOutline = null;
            this.outlinePath = null;
            this.outlineDirty = true;
            // Reset so that a flag left over from an earlier path outline does not turn clipping
            // off for the round rect.
            this.outlineNotClippable = false;
            this.roundRectOutlineTopLeft = shiftedOffset;
            this.roundRectOutlineSize = size;
            this.roundRectCornerRadius = radius;
            updateOutline();
        }
    }

    static {
        Intrinsics.areEqual(Build.FINGERPRINT, "robolectric");
    }
}
