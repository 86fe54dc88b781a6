// Stand-in for the Compose runtime's mutableStateOf (also named mutableState).
package unnamed;

public final class StateFactory {
    private StateFactory() {
    }

    public static MutableState mutableStateOf(Object value) {
        return new SnapshotState(value);
    }

    public static MutableState mutableState(Object value) {
        return new SnapshotState(value);
    }
}
