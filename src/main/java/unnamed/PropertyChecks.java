package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** The stdlib's Intrinsics.throwUninitializedPropertyAccessException (a lateinit read before it was set). */
public final class PropertyChecks {
    private PropertyChecks() {
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
