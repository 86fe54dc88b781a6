package unnamed;

/** The owner class named by MinFunction's reference to min(II)I: java.lang.Math's int helpers. */
public final class IntMath {
    private IntMath() {
    }

    public static int min(int first, int second) {
        return Math.min(first, second);
    }
}
