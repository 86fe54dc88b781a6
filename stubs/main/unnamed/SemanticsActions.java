// Stand-in for Compose ui's SemanticsActions OnClick, OnLongClick and ScrollByOffset.
package unnamed;

public final class SemanticsActions {
    public static final SemanticsPropertyKey ACTION_PRIMARY = new SemanticsPropertyKey("OnClick");
    public static final SemanticsPropertyKey ACTION_SECONDARY = new SemanticsPropertyKey("OnLongClick");
    public static final SemanticsPropertyKey ScrollByOffset = new SemanticsPropertyKey("ScrollByOffset");

    private SemanticsActions() {
    }
}
