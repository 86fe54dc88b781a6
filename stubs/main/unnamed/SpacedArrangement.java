// Stand-in for Compose foundation's Arrangement.spacedBy(space, alignment).
package unnamed;

public final class SpacedArrangement {
    public final float spaceDp;
    public final Object alignment;

    public SpacedArrangement(float spaceDp, Object alignment) {
        this.spaceDp = spaceDp;
        this.alignment = alignment;
    }
}
