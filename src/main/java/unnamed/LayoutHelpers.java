package unnamed;

/** Static helpers: Compose foundation's FlowRow. */
public final class LayoutHelpers {
    private LayoutHelpers() {
    }

    /**
     * FlowRow(modifier, horizontalArrangement, verticalArrangement, itemVerticalAlignment, maxItemsInEachRow,
     * maxLines, content): the items side by side, wrapping onto new lines.
     */
    public static void flowRow(Modifier modifier, Object horizontalArrangement, Object verticalArrangement,
            Object verticalAlignment, int maxItemsInEachRow, int maxLines, ComposableLambda content, Composer composer,
            int changed, int defaults) {
        Widgets.flowRow(composer, (defaults & 1) != 0 ? null : modifier, RowColumnMeasurePolicy.spacingOf(horizontalArrangement),
                content);
    }
}
