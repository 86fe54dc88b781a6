// Stand-in for material3's Typography with the app's style names.
package unnamed;

public class TypeScale {
    public TextStyle titleStyle = new TextStyle(22f, true, Colors.UNSPECIFIED);
    public TextStyle sectionStyle = new TextStyle(18f, true, Colors.UNSPECIFIED);
    public TextStyle bodyStyle = new TextStyle(16f, false, Colors.UNSPECIFIED);
    public TextStyle labelStyle = new TextStyle(16f, false, Colors.UNSPECIFIED);
    public TextStyle helpStyle = new TextStyle(13f, false, Colors.fromArgb(0xFF49454F));
    public TextStyle captionStyle = new TextStyle(12f, false, Colors.UNSPECIFIED);
    /** labelLarge, the buttons' text style. */
    public TextStyle style = new TextStyle(14f, true, Colors.UNSPECIFIED);
}
