package unnamed;

/** Stand-in for the shared hash step for a boolean field: (acc + hash(b)) * m. */
public final class BoolHash {
    private BoolHash() {
    }

    public static int combine(int acc, int multiplier, boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }
}
