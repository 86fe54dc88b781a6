package unnamed;

import java.util.List;

/** The stdlib's EmptyList (emptyList()). */
public final class EmptyListImpl {
    @SuppressWarnings("rawtypes")
    public static final List INSTANCE = kotlin.collections.CollectionsKt.emptyList();

    private EmptyListImpl() {
    }
}
