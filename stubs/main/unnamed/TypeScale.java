// Stand-in for material3's Typography with the app's style names.
package unnamed;

public class TypeScale {
    public TextStyleSpec titleStyle = new TextStyleSpec(22f, true, Colors.UNSPECIFIED);
    public TextStyleSpec sectionStyle = new TextStyleSpec(18f, true, Colors.UNSPECIFIED);
    public TextStyleSpec bodyStyle = new TextStyleSpec(16f, false, Colors.UNSPECIFIED);
    public TextStyleSpec labelStyle = new TextStyleSpec(16f, false, Colors.UNSPECIFIED);
    public TextStyleSpec helpStyle = new TextStyleSpec(13f, false, Colors.fromArgb(0xFF49454F));
    public TextStyleSpec captionStyle = new TextStyleSpec(12f, false, Colors.UNSPECIFIED);
    /** labelLarge, the buttons' text style. */
    public TextStyleSpec style = new TextStyleSpec(14f, true, Colors.UNSPECIFIED);
}
