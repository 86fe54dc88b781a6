package unnamed;

/** kotlin.ResultKt.throwOnFailure under another name; see Results. */
public final class ResultChecks {
    private ResultChecks() {
    }

    public static void throwOnFailure(Object result) {
        Results.throwOnFailure(result);
    }
}
