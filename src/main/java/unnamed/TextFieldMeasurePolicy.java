package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Placement step for a text field that positions leading, trailing, text, bottom and an optional
 * placeholder item.
 */
public final class TextFieldMeasurePolicy implements Function1 {
    public final PlacedItem leading;
    public final PlacedItem trailing;
    public final PlacedItem textPlaceable;
    public final int totalWidth;
    public final SideInsets alignment;
    public final MeasureContext density;
    public final int totalHeight;
    public final int textOffset;
    public final PlacedItem bottomPlaceable;
    public final BaselineHolder baseline;
    public final PlacedItem placeholder;
    public final Integer labelBaseline;

    public TextFieldMeasurePolicy(PlacedItem leading, PlacedItem trailing, PlacedItem textPlaceable, int totalWidth, SideInsets alignment, MeasureContext density, int totalHeight, int textOffset, PlacedItem bottomPlaceable, BaselineHolder baseline, PlacedItem placeholder, Integer labelBaseline) {
        this.leading = leading;
        this.trailing = trailing;
        this.textPlaceable = textPlaceable;
        this.totalWidth = totalWidth;
        this.alignment = alignment;
        this.density = density;
        this.totalHeight = totalHeight;
        this.textOffset = textOffset;
        this.bottomPlaceable = bottomPlaceable;
        this.baseline = baseline;
        this.placeholder = placeholder;
        this.labelBaseline = labelBaseline;
    }

    @Override
    public final Object invoke(Object o) {
        PointerEvent scope = (PointerEvent) o;
        // Leading and trailing items are both placed at the origin.
        PointerEvent.place(scope, this.leading, 0, 0);
        PointerEvent.place(scope, trailing, 0, 0);
        PlacedItem text = this.textPlaceable;
        int textWidth = text.width;
        int spaceWidth = totalWidth - textWidth;
        LayoutContext measureScope = this.density;
        LayoutDir layoutDirection = measureScope.getLayoutDirection();
        SideInsets alignment = this.alignment;
        // Text is centred in the width left over, shifted by start minus end insets. For example,
        // width 200, text 120, start 10 and end 6 give (10 + 80 - 6) / 2 = 42. Integer division
        // truncates.
        int horizontalOffset = (alignment.start(measureScope, layoutDirection) + spaceWidth - alignment.end(measureScope, measureScope.getLayoutDirection())) / 2;
        int height = this.totalHeight;
        // textOffset is measured up from the bottom edge: height 100 with offset 30 places the
        // text at y 70.
        PointerEvent.place(scope, text, horizontalOffset, height - textOffset);
        PlacedItem bottom = this.bottomPlaceable;
        // The bottom item sits flush with the bottom edge: height 100 minus item height 20 gives y
        // 80.
        PointerEvent.place(scope, bottom, 0, height - bottom.height);
        BaselineHolder base = this.baseline;
        // The placeholder is placed only when a baseline exists. labelBaseline must then be
        // non-null, or getClass throws NullPointerException.
        if (base != null) {
            int baseOffset = base.offset;
            Integer labelBase = this.labelBaseline;
            labelBase.getClass();
            // labelY counts up from the bottom: height 100 with label baseline 24 gives y 76.
            int labelY = height - labelBase.intValue();
            PointerEvent.place(scope, this.placeholder, baseOffset, labelY);
        }
        return Unit.INSTANCE;
    }
}
