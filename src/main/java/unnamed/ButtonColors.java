/*
 * Holds the four packed long colors of a button: container and content for the enabled and
 * disabled states. Equality covers all four, and the hash is built from all four.
 */
package unnamed;

public final class ButtonColors {
    public final long containerColor;
    public final long contentColor;

    public final long disabledContainerColor;

    public final long disabledContentColor;

    /**
     * Arguments go in the order container, content, disabled container, disabled content. All four
     * are plain longs, so swapped arguments compile and silently swap roles.
     */
    public ButtonColors(long containerColor, long contentColor, long disabledContainerColor, long disabledContentColor) {
        this.containerColor = containerColor;
        this.contentColor = contentColor;
        this.disabledContainerColor = disabledContainerColor;
        this.disabledContentColor = disabledContentColor;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ButtonColors) {
                ButtonColors other = (ButtonColors) o;
                // Equal only if all four colors match under PackedLongs.equal.
                if (PackedLongs.equal(this.containerColor, other.containerColor) && PackedLongs.equal(contentColor, other.contentColor) && PackedLongs.equal(disabledContainerColor, other.disabledContainerColor) && PackedLongs.equal(disabledContentColor, other.disabledContentColor)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from containerColor's Long hash times 31. contentColor and disabledContainerColor
        // are then folded in through Hashing.combine with factor 31, and disabledContentColor's
        // Long hash is added last without a multiplier.
        int hash = Long.hashCode(containerColor) * 31;
        int hash1 = Hashing.combine(contentColor, hash, 31);
        int hash2 = Hashing.combine(disabledContainerColor, hash1, 31);
        return Long.hashCode(disabledContentColor) + hash2;
    }
}
