package unnamed;

import java.util.Collection;

/** The stdlib's CollectionsKt.addAll(Iterable). */
public final class MutableCollections {
    private MutableCollections() {
    }

    public static <T> boolean addAll(Collection<? super T> target, Iterable<? extends T> elements) {
        return kotlin.collections.CollectionsKt.addAll(target, elements);
    }
}
