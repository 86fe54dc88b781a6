package unnamed;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

/**
 * kotlinx's Mutex as the state machines call it:
 * lock takes an explicit continuation and returns COROUTINE_SUSPENDED or Unit. It hands on to a
 * real Mutex ({@link #mutex}); it does not implement Mutex itself, so that Kotlin callers reach
 * lock(continuation) and not the suspend lock(owner).
 */
public class AsyncLock {
    public final Mutex mutex;

    public AsyncLock() {
        this.mutex = MutexKt.Mutex(false);
    }

    /**
     * lock(null) with an explicit continuation. The parameter is typed Object: Kotlin reads a Java
     * method whose last parameter is a Continuation as a suspend function.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Object lock(Object continuation) {
        return mutex.lock(null, (Continuation) continuation);
    }

    public void unlock(Object owner) {
        mutex.unlock(owner);
    }
}
