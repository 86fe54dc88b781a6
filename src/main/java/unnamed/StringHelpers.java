package unnamed;

import java.util.List;
import kotlin.text.StringsKt;

/** The stdlib's StringsKt under another holder name. */
public final class StringHelpers {
    private StringHelpers() {
    }

    public static List<String> split(CharSequence text, char[] delimiters) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
