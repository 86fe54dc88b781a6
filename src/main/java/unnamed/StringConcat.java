package unnamed;

/** String concatenations as static calls. */
public final class StringConcat {
    private StringConcat() {
    }

    public static String join3(String first, String second, String third) {
        return first + second + third;
    }

    public static String joinCount(String prefix, int count, String suffix) {
        return prefix + count + suffix;
    }

    public static String joinFraction(String prefix, int first, String middle, int second, String suffix) {
        return prefix + first + middle + second + suffix;
    }
}
