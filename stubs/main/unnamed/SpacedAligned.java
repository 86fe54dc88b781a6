// Stand-in for Compose foundation's Arrangement.SpacedAligned, what Arrangement.spacedBy(space, alignment) gives.
package unnamed;

public final class SpacedAligned {
    public final float spaceDp;
    public final Object alignment;

    public SpacedAligned(float spaceDp, Object alignment) {
        this.spaceDp = spaceDp;
        this.alignment = alignment;
    }
}
