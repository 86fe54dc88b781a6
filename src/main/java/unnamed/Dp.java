package unnamed;

public final class Dp implements Comparable {
    public final float value;

    public Dp(float f) {
        this.value = f;
    }

    /**
     * Float.compare orders NaN above every other value, so compareTo sorts unspecified values last.
     */
    public static int a(float f, float f2) {
        return Float.compare(f, f2);
    }

    /**
     * Float.compare counts NaN equal to NaN, so equals holds for two unspecified values.
     */
    public static final boolean b(float f, float f2) {
        return Float.compare(f, f2) == 0;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        return a(this.value, ((Dp) obj).value);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof Dp)) {
            return false;
        }
        return b(this.value, ((Dp) obj).value);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return Float.hashCode(this.value);
    }

    @Override // java.lang.Object
    public final String toString() {
        return c(this.value);
    }

    /**
     * NaN prints as "Dp.Unspecified". Other values get a suffix: 4.0 prints "4.0.dp".
     */
    public static String c(float f) {
        if (Float.isNaN(f)) {
            return "Dp.Unspecified";
        }
        return f + ".dp";
    }
}
