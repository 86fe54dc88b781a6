package unnamed;

/** The stdlib's CharsKt.checkRadix: the radix when it lies in 2..36, else IllegalArgumentException. */
public final class CharHelpers {
    private CharHelpers() {
    }

    public static int checkRadix(int radix) {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range 2..36");
        }
        return radix;
    }
}
