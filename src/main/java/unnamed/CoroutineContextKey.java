package unnamed;

import kotlin.coroutines.CoroutineContext;

/** CoroutineContext.Key as the app's copied context elements (ThreadLocalElement) type it. */
public interface CoroutineContextKey extends CoroutineContext.Key<CoroutineContextElement> {
}
