/*
 * Wraps a float size in dp. Ordering, equality and hashing all go through Float's bit-level rules,
 * so NaN, printed as "Dp.Unspecified", equals itself, and 0.0 and -0.0 are different values.
 */
package unnamed;

public final class Dp implements Comparable {
    public final float value;

    public Dp(float value) {
        this.value = value;
    }

    /**
     * Float.compare orders NaN above every other value, so compareTo sorts unspecified values last.
     */
    public static int compare(float first, float second) {
        return Float.compare(first, second);
    }

    public static final boolean areEqual(float first, float second) {
        return Float.compare(first, second) == 0;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        return compare(this.value, ((Dp) obj).value);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof Dp)) {
            return false;
        }
        return areEqual(this.value, ((Dp) obj).value);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Float.hashCode agrees with Float.compare-based equality, so equal Dp values always share
        // a hash.
        return Float.hashCode(this.value);
    }

    @Override // java.lang.Object
    public final String toString() {
        return toString(this.value);
    }

    /**
     * Example: 16f prints as "16.0.dp", and any NaN prints as "Dp.Unspecified".
     */
    public static String toString(float value) {
        if (Float.isNaN(value)) {
            return "Dp.Unspecified";
        }
        return value + ".dp";
    }
}
