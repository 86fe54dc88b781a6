package unnamed;

/** Static helpers: PointerScaler's step. */
public final class PointerMath {
    private PointerMath() {
    }

    /**
     * PointerScaler's step: the value passed through each step of the
     * array in turn, last to first when {@code reverse} is set.
     */
    public static float scale(PointerContext context, boolean reverse, Renderer[] steps, Float value) {
        float result = value;
        for (int i = 0; i < steps.length; i++) {
            result = steps[reverse ? steps.length - 1 - i : i].scale(context, result);
        }
        return result;
    }
}
