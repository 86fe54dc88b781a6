package unnamed;

/** Static helpers: Compose foundation's paddings. */
public final class Paddings {
    private Paddings() {
    }

    /** Compose foundation's padding(start, top, end, bottom) (dp); mask bits 0-3 mark the sides left at 0. */
    public static Modifier paddingDefault(Modifier modifier, float start, float top, float end, float bottom, int mask) {
        return modifier.then(new PaddingElement((mask & 1) != 0 ? 0f : start, (mask & 2) != 0 ? 0f : top,
                (mask & 4) != 0 ? 0f : end, (mask & 8) != 0 ? 0f : bottom));
    }

    /** Compose foundation's padding(all) (dp). */
    public static Modifier padding(Modifier modifier, float all) {
        return modifier.then(new PaddingElement(all, all, all, all));
    }

    /** Compose foundation's padding(horizontal, vertical) (dp); mask bits 0-1 mark the values left at 0. */
    public static Modifier paddingSymmetric(Modifier modifier, float horizontal, float vertical, int mask) {
        float h = (mask & 1) != 0 ? 0f : horizontal;
        float v = (mask & 2) != 0 ? 0f : vertical;
        return modifier.then(new PaddingElement(h, v, h, v));
    }
}
