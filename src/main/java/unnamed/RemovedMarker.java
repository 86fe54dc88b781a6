package unnamed;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

/**
 * toString wraps the item as Removed[item].
 */
public final class RemovedMarker {
    public final LockFreeLinkedListNode item;

    public RemovedMarker(LockFreeLinkedListNode item) {
        this.item = item;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Removed[");
        sb.append(this.item);
        sb.append("]");
        return sb.toString();
    }
}
