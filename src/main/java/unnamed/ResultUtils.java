package unnamed;

/** kotlin.ResultKt.throwOnFailure under another name; see Results. */
public final class ResultUtils {
    private ResultUtils() {
    }

    public static void throwOnFailure(Object result) {
        Results.throwOnFailure(result);
    }
}
