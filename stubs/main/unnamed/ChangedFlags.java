package unnamed;

/** Stand-in for the Compose runtime's updateChangedFlags under the name DispatchFunction uses. */
public final class ChangedFlags {
    private ChangedFlags() {
    }

    public static int update(int flags) {
        return NodeOps.updateChangedFlags(flags);
    }
}
