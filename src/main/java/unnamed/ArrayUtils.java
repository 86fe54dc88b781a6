package unnamed;

import java.util.List;

/** The stdlib's collection and Intrinsics helpers under another holder name. */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static int lastIndex(List<?> list) {
        return list.size() - 1;
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static void throwUninitialized(String propertyName) {
        throw new kotlin.UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }
}
