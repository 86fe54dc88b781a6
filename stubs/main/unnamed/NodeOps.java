package unnamed;

/**
 * Stand-in for Compose foundation/ui node helpers: the height of a number of text lines and the
 * measurement invalidation of a layout node.
 */
public final class NodeOps {
    private NodeOps() {
    }

    /**
     * Height of {@code lines} lines from the bottoms of the first three laid-out lines: the first
     * line plus the average line height for each further line. {@code noLimitValue} gives -1
     * (no limit).
     */
    public static int heightForLines(float firstBottom, float secondBottom, float thirdBottom, int lines, int noLimitValue) {
        if (lines == noLimitValue) {
            return -1;
        }
        float lineHeight = (thirdBottom - firstBottom) / 2f;
        return Math.max(0, Math.round(firstBottom + lineHeight * (lines - 1)));
    }

    /**
     * The stand-in renderer lays out Android views, which measure themselves on the next layout
     * pass; there is no Compose measure pass to schedule.
     */
    public static void invalidateMeasurement(Object node) {
    }

    /**
     * updateChangedFlags: the flags a restart lambda passes on. A parameter known only as "same"
     * or "different" in the earlier pass (low bits 01 or 10 of its 3-bit slot) becomes "uncertain"
     * (00) so that it is compared again; "static" (11), the stable bit and bit 0 stay.
     */
    public static int updateChangedFlags(int flags) {
        int result = flags;
        for (int shift = 1; shift < 31; shift += 3) {
            int state = (flags >>> shift) & 3;
            if (state != 3) {
                result &= ~(3 << shift);
            }
        }
        return result;
    }
}
