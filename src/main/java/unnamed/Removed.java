/*
 * Holds one lock-free linked-list node, fixed at construction; toString appends it via
 * StringBuilder, so a null ref prints as null.
 */
package unnamed;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

/**
 * toString wraps the ref as Removed[ref].
 */
public final class Removed {
    public final LockFreeLinkedListNode ref;

    public Removed(LockFreeLinkedListNode ref) {
        this.ref = ref;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Removed[");
        sb.append(this.ref);
        sb.append("]");
        return sb.toString();
    }
}
