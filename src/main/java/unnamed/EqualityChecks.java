package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** The stdlib's Intrinsics.areEqual under another holder name. */
public final class EqualityChecks {
    private EqualityChecks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
