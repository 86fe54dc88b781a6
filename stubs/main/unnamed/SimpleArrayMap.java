// Stand-in for androidx.collection.SimpleArrayMap: keys and values in parallel arrays, by index.
package unnamed;

public class SimpleArrayMap {
    public int size;
    /**
     * Fixed at four entries, unlike androidx, whose arrays grow.
     */
    private final Object[] keys = new Object[4];
    private final Object[] values = new Object[4];

    public Object keyAt(int index) {
        return keys[index];
    }

    public Object valueAt(int index) {
        return values[index];
    }

    public Object setValueAt(int index, Object value) {
        Object old = values[index];
        values[index] = value;
        return old;
    }

    public void removeAt(int index) {
        System.arraycopy(keys, index + 1, keys, index, size - index - 1);
        System.arraycopy(values, index + 1, values, index, size - index - 1);
        size--;
        keys[size] = null;
        values[size] = null;
    }
}
