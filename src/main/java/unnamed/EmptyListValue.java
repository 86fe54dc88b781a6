package unnamed;

import java.util.List;

/** The stdlib's EmptyList (emptyList()). */
public final class EmptyListValue {
    @SuppressWarnings("rawtypes")
    public static final List INSTANCE = kotlin.collections.CollectionsKt.emptyList();

    private EmptyListValue() {
    }
}
