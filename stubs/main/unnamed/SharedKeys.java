// Stand-in for a holder of shared library keys: the layout node's setters
// (ComposeUiNode.SetMeasurePolicy, SetResolvedCompositionLocals, SetCompositeKeyHash, SetModifier),
// the alignments (Alignment.Start, CenterVertically, …) and the excluded semantics role.
package unnamed;

public final class SharedKeys {
    public static final BiOperation SET_MEASURE_POLICY = new BiOperation((byte) 30);
    public static final BiOperation SET_LOCALS = new BiOperation((byte) 31);
    public static final BiOperation SET_KEY_HASH = new BiOperation((byte) 32);
    public static final BiOperation SET_MODIFIER = new BiOperation((byte) 33);
    public static final Alignment START_ALIGNMENT = new Alignment("Start");
    public static final Alignment CENTER_HORIZONTALLY = new Alignment("CenterHorizontally");
    public static final Alignment END_ALIGNMENT = new Alignment("End");
    public static final Alignment CENTER_VERTICALLY = new Alignment("CenterVertically");
    public static final Alignment BOTTOM_ALIGNMENT = new Alignment("Bottom");
    /** Role.Image boxed: a node with this role never counts as clickable. */
    public static final Object EXCLUDED_ROLE = 5;

    private SharedKeys() {
    }
}
