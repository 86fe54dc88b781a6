// Stand-in for Compose foundation's row measure policy.
package unnamed;

public final class RowMeasurePolicy extends RowColumnMeasurePolicy {
    public RowMeasurePolicy(Object arrangement, Object verticalAlignment) {
        super(false, verticalGravity(verticalAlignment), spacingOf(arrangement));
    }
}
