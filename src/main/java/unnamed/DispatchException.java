package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/** kotlinx's DispatchException: a throw from a dispatcher, carrying the original cause. */
public final class DispatchException extends RuntimeException {
    public final Throwable original;

    public DispatchException(Throwable original, CoroutineDispatcher dispatcher, CoroutineContext context) {
        super("Coroutine dispatcher " + dispatcher + " threw an exception, context = " + context, original);
        this.original = original;
    }
}
