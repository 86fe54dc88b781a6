// Stand-in for Compose foundation's column measure policy.
package unnamed;

public final class ColumnMeasurePolicy extends RowColumnMeasurePolicy {
    public ColumnMeasurePolicy(Object arrangement, Object horizontalAlignment) {
        super(true, horizontalGravity(horizontalAlignment), spacingOf(arrangement));
    }
}
