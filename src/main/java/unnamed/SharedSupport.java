package unnamed;

/** Static helpers: material3's typography accessor. */
public final class SharedSupport {
    private SharedSupport() {
    }

    /** MaterialTheme.typography: the TypeScale in force. */
    public static TypeScale typography(Composer composer) {
        return (TypeScale) composer.consume(TypographyLocals.LOCAL_TYPE_SCALE);
    }
}
