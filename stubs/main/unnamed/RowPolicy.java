// Stand-in for Compose foundation's row measure policy.
package unnamed;

public final class RowPolicy extends LinearPolicy {
    public RowPolicy(Object arrangement, Object verticalAlignment) {
        super(false, verticalGravity(verticalAlignment), spacingOf(arrangement));
    }
}
