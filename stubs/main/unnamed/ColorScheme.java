// Stand-in for material3's ColorScheme (the app's slot names): packed colours (argb << 32).
package unnamed;

/**
 * Mutable fixed-default fields; material3's ColorScheme receives every colour through its
 * constructor.
 */
public class ColorScheme {
    public long primaryColor = Color.fromArgb(0xFF3F51B5);
    public long onPrimaryColor = Color.fromArgb(0xFFFFFFFF);
    public long surfaceColor = Color.fromArgb(0xFFFFFFFF);
    public long onSurfaceColor = Color.fromArgb(0xFF1C1B1F);
    public long surfaceVariantColor = Color.fromArgb(0xFFE7E0EC);
    public long onSurfaceVariantColor = Color.fromArgb(0xFF49454F);
    public long errorColor = Color.fromArgb(0xFFB3261E);
    public long positiveColor = Color.fromArgb(0xFFD7F0D8);
    public long warningColor = Color.fromArgb(0xFFFFE0B2);
    public long accentColor = Color.fromArgb(0xFF00796B);
}
