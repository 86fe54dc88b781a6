// Stand-in for a holder of shared library keys: the layout node's setters
// (ComposeUiNode.SetMeasurePolicy, SetResolvedCompositionLocals, SetCompositeKeyHash, SetModifier),
// the alignments (Alignment.Start, CenterVertically, …) and the excluded semantics role.
package unnamed;

public final class SharedKeys {
    public static final BiOperation SET_MEASURE_POLICY = new BiOperation((byte) 30);
    public static final BiOperation SET_LOCALS = new BiOperation((byte) 31);
    public static final BiOperation SET_KEY_HASH = new BiOperation((byte) 32);
    public static final BiOperation SET_MODIFIER = new BiOperation((byte) 33);
    public static final VerticalAlign START_ALIGNMENT = new VerticalAlign("Start");
    public static final VerticalAlign CENTER_HORIZONTALLY = new VerticalAlign("CenterHorizontally");
    public static final VerticalAlign END_ALIGNMENT = new VerticalAlign("End");
    public static final VerticalAlign CENTER_VERTICALLY = new VerticalAlign("CenterVertically");
    public static final VerticalAlign BOTTOM_ALIGNMENT = new VerticalAlign("Bottom");
    /** Role.Image boxed: a node with this role never counts as clickable. */
    public static final Object EXCLUDED_ROLE = 5;

    private SharedKeys() {
    }
}
