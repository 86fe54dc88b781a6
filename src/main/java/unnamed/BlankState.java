package unnamed;

/** The empty selection (kotlin's EmptySet), which ActionDispatcher kind 4 puts in a view model's state. */
public final class BlankState {
    public static final java.util.Set<?> INSTANCE = kotlin.collections.SetsKt.emptySet();

    private BlankState() {
    }
}
