/*
 * Walks a SimpleArrayMap by position and acts as both the iterator and the Map.Entry it returns,
 * so each next() hands back this same object, now pointing at the new index. The entry methods
 * read or write keyAt, valueAt and setValueAt at the current index. They are meant for the window
 * between next() and remove(), which entryValid tracks. The end bound is taken from the map's size
 * at construction, and only this iterator's own remove() adjusts it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import java.util.Iterator;
import java.util.Map;

public final class ArrayMapEntryIterator implements Iterator, Map.Entry {
    public final SimpleArrayMap map;
    public boolean entryValid;
    public int index;
    public int end;

    public ArrayMapEntryIterator(SimpleArrayMap map) {
        this.map = map;
        this.end = map.size - 1;
        // Starting at -1 makes the first next() land on slot 0. For a map of size 3, end is 2, so
        // hasNext holds at index -1, 0 and 1, giving three calls to next().
        this.index = -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!this.entryValid) {
            Errors.illegalState("This container does not support retaining Map.Entry objects");
            return false;
        }
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            // Compares against whatever slot the iterator is on now, so the answer changes as the
            // iterator advances.
            if (Intrinsics.areEqual(entry.getKey(), this.map.keyAt(this.index)) && Intrinsics.areEqual(entry.getValue(), this.map.valueAt(this.index))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final Object getKey() {
        if (this.entryValid) {
            return this.map.keyAt(this.index);
        }
        Errors.illegalState("This container does not support retaining Map.Entry objects");
        return null;
    }

    @Override
    public final Object getValue() {
        if (this.entryValid) {
            return this.map.valueAt(this.index);
        }
        Errors.illegalState("This container does not support retaining Map.Entry objects");
        return null;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.end;
    }

    @Override
    public final int hashCode() {
        if (this.entryValid) {
            Object key = this.map.keyAt(this.index);
            Object value = this.map.valueAt(this.index);
            // Uses the Map.Entry hash of key XOR value, with a null key or value counting as 0.
            return (key == null ? 0 : key.hashCode()) ^ (value != null ? value.hashCode() : 0);
        }
        Errors.illegalState("This container does not support retaining Map.Entry objects");
        return 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            this.index++;
            this.entryValid = true;
            return this;
        }
        Errors.noSuchElement();
        return null;
    }

    @Override
    public final void remove() {
        if (!this.entryValid) {
            throw new IllegalStateException();
        }
        this.map.removeAt(this.index);
        // Stepping both index and end back by one makes the next call to next() return to the same
        // slot index, and shrinks the range by the removed element.
        this.index--;
        this.end--;
        // Clearing the flag makes a second remove() without an intervening next() throw
        // IllegalStateException.
        this.entryValid = false;
    }

    @Override
    public final Object setValue(Object value) {
        if (this.entryValid) {
            return this.map.setValueAt(this.index, value);
        }
        Errors.illegalState("This container does not support retaining Map.Entry objects");
        return null;
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
