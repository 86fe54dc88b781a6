// Stand-in for Compose ui's SemanticsActions OnClick, OnLongClick and ScrollByOffset.
package unnamed;

public final class SemanticsActions {
    public static final SemanticsKey ACTION_PRIMARY = new SemanticsKey("OnClick");
    public static final SemanticsKey ACTION_SECONDARY = new SemanticsKey("OnLongClick");
    public static final SemanticsPropertyKey ScrollByOffset = new SemanticsPropertyKey("ScrollByOffset");

    private SemanticsActions() {
    }
}
