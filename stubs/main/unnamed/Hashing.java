package unnamed;

/** Stand-in for the shared hash step of data classes: (hash(v) + acc) * m. */
public final class Hashing {
    private Hashing() {
    }

    public static int combine(long value, int acc, int multiplier) {
        return (Long.hashCode(value) + acc) * multiplier;
    }
}
