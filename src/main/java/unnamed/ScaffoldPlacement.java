package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Placement step for a scaffold that positions body, top bar, snackbar, bottom bar and an optional
 * floating action button.
 */
public final class ScaffoldPlacement implements Function1 {
    public final Placeable body;
    public final Placeable topBar;
    public final Placeable snackbar;
    public final int layoutWidth;
    public final WindowInsets contentWindowInsets;
    public final MeasureScope measureScope;
    public final int layoutHeight;
    public final int snackbarOffsetFromBottom;
    public final Placeable bottomBar;
    public final FabPlacement fabPlacement;
    public final Placeable fab;
    public final Integer fabOffsetFromBottom;

    public ScaffoldPlacement(Placeable body, Placeable topBar, Placeable snackbar, int layoutWidth, WindowInsets contentWindowInsets, MeasureScope measureScope, int layoutHeight, int snackbarOffsetFromBottom, Placeable bottomBar, FabPlacement fabPlacement, Placeable fab, Integer fabOffsetFromBottom) {
        this.body = body;
        this.topBar = topBar;
        this.snackbar = snackbar;
        this.layoutWidth = layoutWidth;
        this.contentWindowInsets = contentWindowInsets;
        this.measureScope = measureScope;
        this.layoutHeight = layoutHeight;
        this.snackbarOffsetFromBottom = snackbarOffsetFromBottom;
        this.bottomBar = bottomBar;
        this.fabPlacement = fabPlacement;
        this.fab = fab;
        this.fabOffsetFromBottom = fabOffsetFromBottom;
    }

    @Override
    public final Object invoke(Object o) {
        PlacementScope scope = (PlacementScope) o;
        // Body and top bar are both placed at the origin.
        PlacementScope.place(scope, this.body, 0, 0);
        PlacementScope.place(scope, topBar, 0, 0);
        Placeable snackbar = this.snackbar;
        int snackbarWidth = snackbar.width;
        int spaceWidth = layoutWidth - snackbarWidth;
        LayoutContext measureScope = this.measureScope;
        LayoutDirection layoutDirection = measureScope.getLayoutDirection();
        WindowInsets insets = this.contentWindowInsets;
        // The snackbar is centred in the width left over, shifted by start minus end insets. For
        // example, width 200, snackbar 120, start 10 and end 6 give (10 + 80 - 6) / 2 = 42. Integer
        // division truncates.
        int horizontalOffset = (insets.start(measureScope, layoutDirection) + spaceWidth - insets.end(measureScope, measureScope.getLayoutDirection())) / 2;
        int height = this.layoutHeight;
        // snackbarOffsetFromBottom is measured up from the bottom edge: height 100 with offset 30
        // places the snackbar at y 70.
        PlacementScope.place(scope, snackbar, horizontalOffset, height - snackbarOffsetFromBottom);
        Placeable bottomBar = this.bottomBar;
        // The bottom bar sits flush with the bottom edge: height 100 minus bar height 20 gives y
        // 80.
        PlacementScope.place(scope, bottomBar, 0, height - bottomBar.height);
        FabPlacement fabPlacement = this.fabPlacement;
        // The button is placed only when a fab placement exists. fabOffsetFromBottom must then be
        // non-null, or getClass throws NullPointerException.
        if (fabPlacement != null) {
            int fabX = fabPlacement.offset;
            Integer fabOffset = this.fabOffsetFromBottom;
            fabOffset.getClass();
            // fabY counts up from the bottom: height 100 with offset 24 gives y 76.
            int fabY = height - fabOffset.intValue();
            PlacementScope.place(scope, this.fab, fabX, fabY);
        }
        return Unit.INSTANCE;
    }
}
