package unnamed;

/** The stdlib's StringsKt under a short name: F = padStart with '0'. */
public final class jr1 {
    private jr1() {
    }

    public static String F(String text, int length) {
        return kotlin.text.StringsKt.padStart(text, length, '0');
    }
}
