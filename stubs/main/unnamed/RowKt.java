// Stand-in for Compose foundation's rowMeasurePolicy.
package unnamed;

public final class RowKt {
    private RowKt() {
    }

    public static RowMeasurePolicy rowMeasurePolicy(Object arrangement, Object verticalAlignment, Composer composer, int changed) {
        // Builds anew each call; Compose remembers it.
        return new RowMeasurePolicy(arrangement, verticalAlignment);
    }
}
