// Stand-in for androidx.collection.MutableIntList: a growable list of ints (only its constructor
// is used, by EmptyIntArrays).
package unnamed;

public final class IntValueList {
    public int[] content;
    public int size;

    public IntValueList(int initialCapacity) {
        content = new int[initialCapacity];
    }
}
