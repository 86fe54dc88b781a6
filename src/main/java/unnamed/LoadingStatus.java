package unnamed;

import java.util.List;

/** The stdlib's EmptyList under another holder name (EMPTY = emptyList()). */
public final class LoadingStatus {
    @SuppressWarnings("rawtypes")
    public static final List EMPTY = kotlin.collections.CollectionsKt.emptyList();

    private LoadingStatus() {
    }
}
