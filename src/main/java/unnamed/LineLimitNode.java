/*
 * Layout node that limits a child's height to the height of a set number of text lines in a
 * resolved style. onAttach resolves the style for the layout direction, resolves its font and
 * starts observing reads. computeHeights lays out a short paragraph and turns its line bottoms
 * into minHeight and maxHeight. measure and the intrinsic-height queries recompute those heights
 * lazily while needsMeasure is set, then bound the child by them. Style, density and
 * layout-direction changes set needsMeasure and invalidate measurement.
 */
package unnamed;

import kotlin.collections.MapsKt;

public final class LineLimitNode extends ModifierNode implements ObserverModifierNode, LayoutModifierNode, EnvironmentAwareNode {
    /**
     * Set in onAttach and cleared in onDetach; onObservedReadsChanged observes reads again only
     * while this is non-null.
     */
    public FontResolution fontResolution;
    public TextStyle style;
    public int maxLines;
    /**
     * When true the minimum covers one line; otherwise computeHeights passes 0 lines for the
     * minimum.
     */
    public boolean minOneLine;
    /**
     * Marks minHeight and maxHeight as stale; it is cleared right after computeHeights runs.
     */
    public boolean needsMeasure;
    /**
     * A value of -1 means no bound: measure then keeps the constraint's own limit, and
     * ensureHeights rewrites a negative minHeight as 0.
     */
    public int minHeight;
    public int maxHeight;
    /**
     * Null before onAttach and after onDetach; requireResolvedStyle throws in that state.
     */
    public TextStyle resolvedStyle;

    @Override
    public final void onAttach() {
        FontResolver resolver = (FontResolver) NodeUtils.currentValueOf(this, Locals.fontResolver);
        this.resolvedStyle = StyleResolver.resolveDefaults(this.style, NodeSupport.requireLayoutNode(this).layoutDirection);
        FontFamily family = requireResolvedStyle().spanStyle.fontFamily;
        FontWeight weight = requireResolvedStyle().spanStyle.fontWeight;
        // A missing weight falls back to FontWeight.normal, a missing style to 0 and a missing
        // synthesis to 65535 before the font is resolved.
        FontWeight fontWeight = weight == null ? FontWeight.normal : weight;
        FontStyle styleSpec = requireResolvedStyle().spanStyle.fontStyle;
        int fontStyle = styleSpec != null ? styleSpec.value : 0;
        FontSynthesis synthesis = requireResolvedStyle().spanStyle.fontSynthesis;
        int fontSynthesis = synthesis != null ? synthesis.value : 65535;
        this.fontResolution = ((FontFamilyResolverImpl) resolver).resolve(family, fontWeight, fontStyle, fontSynthesis);
        Observation.observeReads(this, new StyleObserverCallback(this, (byte) 0));
        // Heights are computed on the first measure or intrinsic query, not during attach.
        this.needsMeasure = true;
    }

    @Override
    public final void onDetach() {
        this.resolvedStyle = null;
        this.fontResolution = null;
        this.needsMeasure = false;
    }

    /**
     * Returns the child's min intrinsic height bounded to [minHeight, maxHeight]. If both bounds
     * are equal it returns that value without asking the child. Example: with bounds 20..60, a
     * child answer of 75 gives 60 and 10 gives 20. If minHeight exceeds maxHeight, maxHeight wins
     * because it is applied last.
     */
    @Override
    public final int minIntrinsicHeight(IntrinsicMeasureScope scope, Measurable child, int width) {
        int height;
        ensureHeights(scope);
        int min = this.minHeight;
        if (min == this.maxHeight) {
            return min;
        }
        height = child.minIntrinsicHeight(width);
        int lower = this.minHeight;
        int upper = this.maxHeight;
        if (height < lower) {
            height = lower;
        }
        if (height > upper) {
            return upper;
        }
        return height;
    }

    // Takes the intrinsic scope that ensureHeights passes.
    public final void computeHeights(IntrinsicMeasureScope scope, TextStyle textStyle, FontResolver resolver) {
        LaidOutParagraph paragraph = ParagraphLayout.layout(textStyle, scope, resolver, 3, true).paragraph;
        float firstLineBottom = paragraph.lineBottom(0);
        float secondLineBottom = paragraph.lineBottom(1);
        float thirdLineBottom = paragraph.lineBottom(2);
        // The minimum uses 1 line when minOneLine is set and 0 otherwise; the maximum below uses
        // maxLines.
        this.minHeight = NodeOps.heightForLines(firstLineBottom, secondLineBottom, thirdLineBottom, this.minOneLine ? 1 : 0, 1);
        this.maxHeight = NodeOps.heightForLines(firstLineBottom, secondLineBottom, thirdLineBottom, this.maxLines, Integer.MAX_VALUE);
    }

    /**
     * Recomputes the heights if needed, then writes normalized values back to the fields: a
     * negative minHeight becomes 0 and a maxHeight of -1 becomes Integer.MAX_VALUE. Example: -1
     * and -1 become 0 and Integer.MAX_VALUE, so the intrinsic clamp passes the child's value
     * through.
     */
    public final void ensureHeights(IntrinsicMeasureScope scope) {
        if (this.needsMeasure) {
            FontResolver resolver = (FontResolver) NodeUtils.currentValueOf(this, Locals.fontResolver);
            computeHeights(scope, requireResolvedStyle(), resolver);
            this.needsMeasure = false;
        }
        int min = this.minHeight;
        if (min < 0) {
            min = 0;
        }
        this.minHeight = min;
        int max = this.maxHeight;
        if (max == -1) {
            max = Integer.MAX_VALUE;
        }
        this.maxHeight = max;
    }

    public final TextStyle requireResolvedStyle() {
        TextStyle resolved = this.resolvedStyle;
        if (resolved == null) {
            throw Support.uninitialized("Resolved style is not set.");
        }
        return resolved;
    }

    @Override
    public final void onObservedReadsChanged() {
        // Reads are observed again only while attached, but measurement is invalidated either way.
        if (this.fontResolution != null) {
            Observation.observeReads(this, new StyleObserverCallback(this, (byte) 1));
        }
        this.needsMeasure = true;
        NodeOps.invalidateMeasurement(this);
    }

    @Override
    public final void onDensityChange() {
        this.needsMeasure = true;
        NodeOps.invalidateMeasurement(this);
    }

    /**
     * Recomputes stale heights, then gives the child a height range of lower to upper. Each bound
     * is the stored height bounded against the incoming constraints, or the constraint's own limit
     * when the stored value is -1. The layout takes the child's measured size.
     */
    @Override
    public final MeasureResult measure(MeasureScope scope, Measurable child, long constraints) {
        if (this.needsMeasure) {
            FontResolver resolver = (FontResolver) NodeUtils.currentValueOf(this, Locals.fontResolver);
            computeHeights(scope, requireResolvedStyle(), resolver);
            this.needsMeasure = false;
        }
        int min = this.minHeight;
        int lower = min != -1 ? NodeSupport.coerceIn(min, ConstraintsMath.minHeight(constraints), ConstraintsMath.maxHeight(constraints)) : ConstraintsMath.minHeight(constraints);
        int max = this.maxHeight;
        int upper = max != -1 ? NodeSupport.coerceIn(max, ConstraintsMath.minHeight(constraints), ConstraintsMath.maxHeight(constraints)) : ConstraintsMath.maxHeight(constraints);
        PlacedChild placed = child.measure(ConstraintsMath.copy(constraints, 0, 0, lower, upper, 3));
        int width = placed.width;
        int height = placed.height;
        PlaceCallback placeCallback = new PlaceCallback(placed, (byte) 3);
        // No alignment lines are reported, and placement is left to the callback holding the
        // measured child.
        return scope.layout(width, height, MapsKt.emptyMap(), placeCallback);
    }

    @Override
    public final boolean shouldAutoInvalidate() {
        return false;
    }

    /**
     * Same bounding as minIntrinsicHeight, applied to the child's max intrinsic height.
     */
    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope scope, Measurable child, int width) {
        int height;
        ensureHeights(scope);
        int min = this.minHeight;
        int max = this.maxHeight;
        if (min == max) {
            return max;
        }
        height = child.maxIntrinsicHeight(width);
        int lower = this.minHeight;
        int upper = this.maxHeight;
        if (height < lower) {
            height = lower;
        }
        if (height > upper) {
            return upper;
        }
        return height;
    }

    @Override
    public final void onLayoutDirectionChange() {
        // The style is resolved again for the new direction; fontResolution keeps the value
        // resolved in onAttach.
        this.resolvedStyle = StyleResolver.resolveDefaults(this.style, NodeSupport.requireLayoutNode(this).layoutDirection);
        this.needsMeasure = true;
        NodeOps.invalidateMeasurement(this);
    }
}
