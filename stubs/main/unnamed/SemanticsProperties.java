// Stand-in for Compose ui's SemanticsProperties (the keys the accessibility helpers and the scroll-capture callback read).
package unnamed;

public final class SemanticsProperties {
    public static final SemanticsKey COLLECTION_INFO = new SemanticsKey("CollectionInfo");
    public static final SemanticsKey SELECTABLE_GROUP = new SemanticsKey("SelectableGroup");
    public static final SemanticsKey SELECTED = new SemanticsKey("Selected");
    public static final SemanticsKey ROLE = new SemanticsKey("Role");
    public static final SemanticsPropertyKey VerticalScrollAxisRange = new SemanticsPropertyKey("VerticalScrollAxisRange");

    private SemanticsProperties() {
    }
}
