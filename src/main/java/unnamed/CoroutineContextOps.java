package unnamed;

import kotlin.coroutines.CoroutineContext;

/** The stdlib's CoroutineContext.plus default (element + context) for elements that declare plus themselves. */
public final class CoroutineContextOps {
    private CoroutineContextOps() {
    }

    public static CoroutineContext accumulate(CoroutineContext.Element element, CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(element, context);
    }
}
