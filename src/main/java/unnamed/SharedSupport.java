package unnamed;

/** Static helpers: material3's typography accessor. */
public final class SharedSupport {
    private SharedSupport() {
    }

    /** MaterialTheme.typography: the Typography in force. */
    public static Typography typography(Composer composer) {
        return (Typography) composer.consume(TypographyKt.LocalTypography);
    }
}
