/*
 * Removes one entry from the doubly linked persistent set held in Recomposer.runningRecomposers:
 * it builds a new map without the entry, relinks its neighbours, recomputes first and last, and
 * publishes the copy by compare-and-set.
 */
package unnamed;

/** Static helpers: the Compose runtime's removeRunning. */
public final class RuntimeSupport {
    private RuntimeSupport() {
    }

    /** Removes a recomposer's info from the running set. */
    public static void removeRunning(Object info) {
        kotlinx.coroutines.flow.MutableStateFlow<Object> registry = Recomposer.runningRecomposers;
        // Each pass rereads the current set; a failed compareAndSet means another update won, so
        // the removal is rebuilt from fresh state.
        while (true) {
            PersistentOrderedSet current = (PersistentOrderedSet) registry.getValue();
            if (!current.map.containsKey(info)) {
                return;
            }
            Links links = (Links) current.map.get(info);
            PersistentLinks map = current.map.remove(info);
            Object end = Markers.END_OF_CHAIN;
            if (links.previous != end) {
                Links previous = (Links) map.get(links.previous);
                map = map.put(links.previous, new Links(previous.previous, links.next));
            }
            if (links.next != end) {
                Links next = (Links) map.get(links.next);
                map = map.put(links.next, new Links(links.previous, next.next));
            }
            // Removing the head A from A, B, C gives first B and keeps last C; removing the only
            // element leaves both ends at END_OF_CHAIN.
            Object first = links.previous == end ? (links.next == end ? end : links.next) : current.first;
            Object last = links.next == end ? (links.previous == end ? end : links.previous) : current.last;
            if (registry.compareAndSet(current, new PersistentOrderedSet(first, last, map))) {
                return;
            }
        }
    }
}
