package unnamed;

import java.util.Collections;
import java.util.Iterator;

/** The stdlib's EmptyIterator. */
public final class NoElementsIterator {
    @SuppressWarnings("rawtypes")
    public static final Iterator INSTANCE = Collections.emptyIterator();

    private NoElementsIterator() {
    }
}
