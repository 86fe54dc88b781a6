package unnamed;

/** The stdlib's CollectionsKt under another holder name: the members are ListUtils'. */
public final class CollectionUtils extends ListUtils {
    private CollectionUtils() {
    }
}
