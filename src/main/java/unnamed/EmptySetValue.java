package unnamed;

import java.util.Set;

/** The stdlib's EmptySet (emptySet()). */
public final class EmptySetValue {
    @SuppressWarnings("rawtypes")
    public static final Set INSTANCE = kotlin.collections.SetsKt.emptySet();

    private EmptySetValue() {
    }
}
