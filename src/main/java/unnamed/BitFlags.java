package unnamed;

public abstract class BitFlags {
    public final boolean primary;
    public final boolean secondary;

    // Each flag is set when its bit in the mask is clear.
    public BitFlags(int mask) {
        this.primary = (mask & 1) == 0;
        this.secondary = (mask & 2) == 0;
    }
}
