// Stand-in for material3's Text (as the app calls it: without three of its parameters).
package unnamed;

public final class TextWidget {
    private TextWidget() {
    }

    /**
     * Text(text, modifier, color, fontSize, fontStyle, fontWeight, letterSpacing, textDecoration,
     * lineHeight, overflow, softWrap, maxLines, minLines, style): defaults bit 1 marks the modifier and
     * bit 2 the colour as not given; style is used when given.
     */
    public static void text(String text, Modifier modifier, long color, long fontSize, Object fontStyle, Object fontWeight,
            long letterSpacing, Object textDecoration, long lineHeight, int overflow, boolean softWrap, int maxLines,
            int minLines, TextStyle style, Composer composer, int changed, int changed1, int defaults) {
        Widgets.text(composer, text, (defaults & 2) != 0 ? null : modifier, (defaults & 4) != 0 ? 0L : color, style);
    }
}
