package unnamed;

/** Stand-in for the shared hash step of data classes: (hash(v) + acc) * m. */
public final class Hashing {
    private Hashing() {
    }

    public static int combine(long value, int acc, int multiplier) {
        return (Long.hashCode(value) + acc) * multiplier;
    }

    /** One step of a hash code over an int: (accumulated + value) * multiplier. */
    public static int combine(int value, int accumulated, int multiplier) {
        return (accumulated + value) * multiplier;
    }

    /** The step for a boolean field: (acc + hash(b)) * m. */
    public static int combine(int acc, int multiplier, boolean value) {
        return (acc + Boolean.hashCode(value)) * multiplier;
    }
}
