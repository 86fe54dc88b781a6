package unnamed;

/**
 * Stand-in for library statics kept in one holder: RoundRect(...) of
 * ui-geometry and kotlinx's CoroutineScope.cancel.
 */
public final class FlowUtils {
    private FlowUtils() {
    }

    public static RoundRect roundRect(float left, float top, float right, float bottom, long cornerRadius) {
        return new RoundRect(left, top, right, bottom, cornerRadius);
    }

    /** kotlinx's CoroutineScope.cancel(cause). */
    public static void cancel(kotlinx.coroutines.CoroutineScope scope, java.util.concurrent.CancellationException cause) {
        kotlinx.coroutines.CoroutineScopeKt.cancel(scope, cause);
    }
}
