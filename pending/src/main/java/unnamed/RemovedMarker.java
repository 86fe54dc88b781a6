package unnamed;

/**
 * toString wraps the item as Removed[item].
 */
public final class RemovedMarker {
    public final TrackedItem item;

    public RemovedMarker(TrackedItem item) {
        this.item = item;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Removed[");
        sb.append(this.item);
        sb.append("]");
        return sb.toString();
    }
}
