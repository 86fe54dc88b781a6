/*
 * Holds an insertion-ordered entries map and a BackingStore built from the given source map, or
 * from an empty map when the no-argument constructor is used.
 */
package unnamed;

import java.util.LinkedHashMap;

import kotlin.collections.MapsKt;

public final class Registry {
    public final LinkedHashMap entries = new LinkedHashMap();
    public final BackingStore store;

    public Registry() {
        this.store = new BackingStore(MapsKt.emptyMap());
    }

    public Registry(java.util.Map source) {
        this.store = new BackingStore(source);
    }
}
