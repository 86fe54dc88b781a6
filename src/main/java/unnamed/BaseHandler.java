package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

/** The stdlib's AbstractCoroutineContextElement (a context element under its key). */
public abstract class BaseHandler extends AbstractCoroutineContextElement {
    public BaseHandler(CoroutineContext.Key<?> key) {
        super(key);
    }
}
