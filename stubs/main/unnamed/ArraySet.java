// Stand-in for androidx.collection.ArraySet: a set kept in one array, for a few elements.
package unnamed;

import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Iterates in insertion order; androidx's ArraySet orders elements by hash.
 */
public final class ArraySet extends AbstractSet<Object> {
    private final ArrayList<Object> items;

    public ArraySet(int capacity) {
        items = new ArrayList<>(capacity);
    }

    @Override
    public boolean add(Object element) {
        if (items.contains(element)) {
            return false;
        }
        return items.add(element);
    }

    @Override
    public Iterator<Object> iterator() {
        return items.iterator();
    }

    @Override
    public int size() {
        return items.size();
    }
}
