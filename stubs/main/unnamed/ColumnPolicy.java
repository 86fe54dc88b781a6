// Stand-in for Compose foundation's column measure policy.
package unnamed;

public final class ColumnPolicy extends LinearPolicy {
    public ColumnPolicy(Object arrangement, Object horizontalAlignment) {
        super(true, horizontalGravity(horizontalAlignment), spacingOf(arrangement));
    }
}
