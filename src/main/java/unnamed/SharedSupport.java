package unnamed;

/** Static helpers: material3's typography accessor; other areas add theirs (coroutine context helpers). */
public final class SharedSupport {
    private SharedSupport() {
    }

    /** MaterialTheme.typography: the TypeScale in force. */
    public static TypeScale typography(Composer composer) {
        return (TypeScale) composer.consume(TypographyLocals.LOCAL_TYPE_SCALE);
    }
}
