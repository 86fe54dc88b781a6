// Stand-in for Compose ui-text's TextStyle: font size in sp (0 = inherit), bold, packed colour (16 = unspecified).
package unnamed;

public class TextStyle {
    public final float fontSize;
    public final boolean bold;
    public final long color;
    /** The font parts (SpanStyle) as LineLimitNode reads them. */
    public final SpanStyle spanStyle;

    public TextStyle(float fontSize, boolean bold, long color) {
        this.fontSize = fontSize;
        this.bold = bold;
        this.color = color;
        this.spanStyle = new SpanStyle(null, bold ? FontWeight.bold : null, null, null);
    }
}
