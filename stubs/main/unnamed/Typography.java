// Stand-in for material3's Typography with the app's style names.
package unnamed;

public class Typography {
    public TextStyle titleStyle = new TextStyle(22f, true, Color.UNSPECIFIED);
    public TextStyle sectionStyle = new TextStyle(18f, true, Color.UNSPECIFIED);
    public TextStyle bodyStyle = new TextStyle(16f, false, Color.UNSPECIFIED);
    public TextStyle labelStyle = new TextStyle(16f, false, Color.UNSPECIFIED);
    public TextStyle helpStyle = new TextStyle(13f, false, Color.fromArgb(0xFF49454F));
    public TextStyle captionStyle = new TextStyle(12f, false, Color.UNSPECIFIED);
    /** labelLarge, the buttons' text style. */
    public TextStyle style = new TextStyle(14f, true, Color.UNSPECIFIED);
}
