/*
 * Coroutine context element that puts a value into a ThreadLocal while a coroutine runs and puts
 * the previous value back afterwards. Its key is built from the ThreadLocal, so get and minusKey
 * match only that key. updateThreadContext and restoreThreadContext work as a pair: the value
 * returned by the first must be passed to the second on the same thread, or the thread keeps this
 * element's value. As a single element, fold applies the operation once and plus delegates to
 * CoroutineContextOps.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class ThreadLocalElement implements CoroutineContextElement {
    public final Object value;
    public final ThreadLocal threadLocal;
    public final ThreadLocalKey key;

    public ThreadLocalElement(Object value, ThreadLocal threadLocal) {
        this.value = value;
        this.threadLocal = threadLocal;
        this.key = new ThreadLocalKey(threadLocal);
    }

    /**
     * Sets oldState back exactly as saved, including null when the thread had no earlier value.
     */
    public final void restoreThreadContext(Object oldState) {
        this.threadLocal.set(oldState);
    }

    /**
     * Reads the old value before setting the new one, and returns it. Passing that result to
     * restoreThreadContext puts the thread back as it was.
     */
    public final Object updateThreadContext() {
        ThreadLocal<Object> threadLocal = this.threadLocal;
        Object oldState = threadLocal.get();
        threadLocal.set(this.value);
        return oldState;
    }

    @Override
    public final CoroutineContextKey getKey() {
        return this.key;
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        return CoroutineContextOps.plus(this, coroutineContext);
    }

    @Override
    public final CoroutineContextElement get(CoroutineContextKey coroutineContextKey) {
        // Returns this element only for its own key; every other key gives null.
        if (this.key.equals(coroutineContextKey)) {
            return this;
        }
        return null;
    }

    @Override
    public final Object fold(Object initial, Function2 operation) {
        // A single-element context folds by applying the operation once, to the initial value and
        // this element.
        return operation.invoke(initial, this);
    }

    @Override
    public final CoroutineContext minusKey(CoroutineContextKey coroutineContextKey) {
        CoroutineContextKey key = this.key;
        // Removing its own key leaves the empty context; removing any other key leaves this
        // element unchanged.
        return key.equals(coroutineContextKey) ? EmptyCoroutineContext.INSTANCE : this;
    }

    @Override
    public final String toString() {
        return "ThreadLocal(value=" + this.value + ", threadLocal = " + this.threadLocal + ')';
    }
}
