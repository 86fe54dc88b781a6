package unnamed;

import kotlin.text.CharsKt;

/** The stdlib's CharsKt.checkRadix: the radix when it lies in 2..36, else IllegalArgumentException. */
public final class CharHelpers {
    private CharHelpers() {
    }

    public static int checkRadix(int radix) {
        return CharsKt.checkRadix(radix);
    }
}
