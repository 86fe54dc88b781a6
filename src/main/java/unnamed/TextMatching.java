package unnamed;

/** The stdlib's StringsKt.contains(other, ignoreCase) under another holder name. */
public final class TextMatching {
    private TextMatching() {
    }

    public static boolean hasText(CharSequence text, CharSequence other, boolean ignoreCase) {
        return kotlin.text.StringsKt.contains(text, other, ignoreCase);
    }
}
