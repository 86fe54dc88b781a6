package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuationImpl;

/**
 * kotlinx's CancellableContinuationImpl as the state machines build it, (resumeMode, delegate):
 * the suspension point of suspendCancellableCoroutine. It hands on to a
 * real one ({@link #continuation}); a wrapper and not a subclass, because getResult is internal to
 * Kotlin callers.
 */
public class CancellableWaiter {
    public final CancellableContinuationImpl<Object> continuation;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public CancellableWaiter(int resumeMode, Object delegate) {
        this.continuation = new CancellableContinuationImpl<>((kotlin.coroutines.Continuation) delegate, resumeMode);
    }

    public void initCancellability() {
        continuation.initCancellability();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void invokeOnCancellation(Function1 handler) {
        continuation.invokeOnCancellation((Function1<? super Throwable, Unit>) handler);
    }

    /** COROUTINE_SUSPENDED, or the value it was already resumed with. */
    public Object getResult() {
        return continuation.getResult();
    }

    /** Resumes with a value. */
    public void resume(Object value) {
        continuation.resumeWith(value);
    }
}
