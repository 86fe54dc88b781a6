package unnamed;

/** Stand-in for Compose statics kept in one holder: RectangleShape and
 * the empty prefetch handle. */
public final class Defaults {
    public static final Shape RECTANGLE = RectangleShape.INSTANCE;
    /** The handle of a prefetch that was not scheduled. */
    public static final PrefetchHandle emptyPrefetchHandle = new PrefetchHandle() {
    };

    private Defaults() {
    }
}
