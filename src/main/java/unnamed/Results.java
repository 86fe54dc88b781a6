package unnamed;

import kotlin.ResultKt;

/**
 * kotlin.Result's raw form as the state machines see it (the stdlib's ResultKt, public in bytecode):
 * a value, or a kotlin.Result.Failure holding the exception.
 */
public final class Results {
    private Results() {
    }

    /** Throws the exception of a failed result; a value passes. */
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** The raw failed result holding the exception. */
    public static Object failure(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
