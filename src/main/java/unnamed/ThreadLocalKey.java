/*
 * Coroutine context key tied to one ThreadLocal: equals and hashCode both defer to that
 * ThreadLocal, so two keys built on the same ThreadLocal match.
 */
package unnamed;

/** kotlinx's ThreadLocalKey: the context key of a ThreadLocalElement, equal by its ThreadLocal. */
public final class ThreadLocalKey implements CoroutineContextKey {
    public final ThreadLocal<?> threadLocal;

    public ThreadLocalKey(ThreadLocal<?> threadLocal) {
        this.threadLocal = threadLocal;
    }

    @Override
    public boolean equals(Object other) {
        // The instanceof check also makes equals(null) false.
        return other instanceof ThreadLocalKey && ((ThreadLocalKey) other).threadLocal.equals(threadLocal);
    }

    @Override
    public int hashCode() {
        return threadLocal.hashCode();
    }

    @Override
    public String toString() {
        return "ThreadLocalKey(threadLocal=" + threadLocal + ")";
    }
}
