package unnamed;

import java.util.Collection;
import java.util.List;

/** The stdlib's CollectionsKt.plus(element). */
public final class Lists {
    private Lists() {
    }

    public static <T> List<T> plus(Collection<? extends T> collection, T element) {
        return kotlin.collections.CollectionsKt.plus(collection, element);
    }
}
