package unnamed;

/** kotlin.Unit under a short name: a is kotlin.Unit.INSTANCE. */
public final class w12 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private w12() {
    }
}
