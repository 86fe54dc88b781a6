package unnamed;

/** Static helpers: Compose foundation's legacy text field. */
public final class LegacyTextFieldSupport {
    private LegacyTextFieldSupport() {
    }

    /** The legacy text field's endInputSession. */
    public static void endInputSession(LegacyTextFieldState state) {
        state.sessionOpen = false;
    }
}
