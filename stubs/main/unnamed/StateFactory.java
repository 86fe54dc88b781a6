// Stand-in for the Compose runtime's mutableStateOf (also named mutableState).
package unnamed;

public final class StateFactory {
    private StateFactory() {
    }

    public static WritableState mutableStateOf(Object value) {
        return new SnapshotState(value);
    }

    public static WritableState mutableState(Object value) {
        return new SnapshotState(value);
    }
}
