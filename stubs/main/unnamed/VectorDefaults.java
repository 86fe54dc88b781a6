// Stand-in for Compose ui-graphics' vector defaults (PathFillType.NonZero).
package unnamed;

public final class VectorDefaults {
    public static final int DEFAULT_FILL_TYPE = 0;

    private VectorDefaults() {
    }
}
