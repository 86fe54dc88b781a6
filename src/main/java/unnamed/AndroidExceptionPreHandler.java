/*
 * A coroutine context element, registered under ComposerHelper.exceptionHandlerKey, that forwards
 * an exception to the thread's uncaught-exception pre-handler on API levels below 28 and does
 * nothing from 28 on. The pre-handler getter is found by reflection on first use and the outcome
 * is cached in _preHandler for later calls.
 */
package unnamed;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

public final class AndroidExceptionPreHandler extends AbstractCoroutineContextElement implements UncaughtHandler {
    /**
     * Holds this as a "not looked up yet" marker, then either the found Method or null once a
     * lookup has run.
     */
    private volatile Object _preHandler = this;

    public AndroidExceptionPreHandler() {
        super(ComposerHelper.exceptionHandlerKey);
    }

    @Override
    public final void handlePreHandler(CoroutineContext context, Throwable exception) throws IllegalAccessException, InvocationTargetException {
        if (Build.VERSION.SDK_INT < 28) {
            Thread.UncaughtExceptionHandler handler = null;
            Object cached = this._preHandler;
            Method method = cached != this ? (Method) cached : null;
            if (cached == this) {
                try {
                    method = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                    // A getter that is not both public and static counts as absent, as does any
                    // lookup failure.
                    if (!Modifier.isPublic(method.getModifiers()) || !Modifier.isStatic(method.getModifiers())) {
                        method = null;
                    }
                } catch (Throwable lookupError) {
                    method = null;
                }
                this._preHandler = method;
            }
            // Invoked with a null target as a static method; a result that is not an
            // UncaughtExceptionHandler is ignored.
            Object result = method != null ? method.invoke(null, new Object[0]) : null;
            Thread.UncaughtExceptionHandler preHandler = result instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) result : null;
            if (preHandler != null) {
                handler = preHandler;
            }
            if (handler != null) {
                handler.uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
