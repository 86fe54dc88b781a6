package unnamed;

/**
 * Stand-in for Compose ui-graphics' Color companion: the unspecified colour (Color.Unspecified,
 * packed 16) and the class-initialisation markers the app reads.
 */
public final class ColorValues {
    public static final int DEFAULT = 0;
    public static final int defaultIntValue = 0;
    public static final long defaultValue = 16L;

    private ColorValues() {
    }
}
