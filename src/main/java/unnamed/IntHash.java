package unnamed;

/** One step of a hash code over an int: (accumulated + value) * multiplier. */
public final class IntHash {
    private IntHash() {
    }

    public static int combine(int value, int accumulated, int multiplier) {
        return (accumulated + value) * multiplier;
    }
}
