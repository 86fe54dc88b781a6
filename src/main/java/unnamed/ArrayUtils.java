package unnamed;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/** The stdlib's collection and Intrinsics helpers under another holder name. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static int lastIndex(List<?> list) {
        return list.size() - 1;
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
