package unnamed;

import java.util.Map;

/** The stdlib's EmptyMap (emptyMap()). */
public final class EmptyMapImpl {
    @SuppressWarnings("rawtypes")
    public static final Map INSTANCE = kotlin.collections.MapsKt.emptyMap();

    private EmptyMapImpl() {
    }
}
