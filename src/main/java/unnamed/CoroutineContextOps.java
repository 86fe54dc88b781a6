package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * The stdlib's CoroutineContext.Element defaults (get, minusKey, and plus = element + context) for
 * elements that override these members themselves.
 */
public final class CoroutineContextOps {
    private CoroutineContextOps() {
    }

    public static CoroutineContext plus(CoroutineContext.Element element, CoroutineContext context) {
        return CoroutineContext.Element.DefaultImpls.plus(element, context);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <E extends CoroutineContext.Element> E get(CoroutineContext.Element element, CoroutineContext.Key key) {
        return (E) CoroutineContext.Element.DefaultImpls.get(element, key);
    }

    public static CoroutineContext minusKey(CoroutineContext.Element element, CoroutineContext.Key<?> key) {
        return CoroutineContext.Element.DefaultImpls.minusKey(element, key);
    }
}
