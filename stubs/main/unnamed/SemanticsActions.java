// Stand-in for Compose ui's SemanticsActions OnClick and OnLongClick.
package unnamed;

public final class SemanticsActions {
    public static final SemanticsKey ACTION_PRIMARY = new SemanticsKey("OnClick");
    public static final SemanticsKey ACTION_SECONDARY = new SemanticsKey("OnLongClick");

    private SemanticsActions() {
    }
}
