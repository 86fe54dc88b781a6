package unnamed;

import kotlin.ResultKt;

/** kotlin.ResultKt.throwOnFailure under another name; see Results. */
public final class ResultChecks {
    private ResultChecks() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
