// Stand-in for androidx.collection.MutableIntList: only its constructor is called (by
// EmptyIntArrays, which drops the list), so it holds nothing.
package unnamed;

public final class MutableIntList {
    public MutableIntList(int initialCapacity) {
    }
}
