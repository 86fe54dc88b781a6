package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** The stdlib's Intrinsics under a short name: f = areEqual. */
public final class el {
    private el() {
    }

    public static boolean f(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
