// Stand-in for material3's ColorScheme (the app's slot names): packed colours (argb << 32).
package unnamed;

public class Palette {
    public long primaryColor = Colors.fromArgb(0xFF3F51B5);
    public long onPrimaryColor = Colors.fromArgb(0xFFFFFFFF);
    public long surfaceColor = Colors.fromArgb(0xFFFFFFFF);
    public long onSurfaceColor = Colors.fromArgb(0xFF1C1B1F);
    public long surfaceVariantColor = Colors.fromArgb(0xFFE7E0EC);
    public long onSurfaceVariantColor = Colors.fromArgb(0xFF49454F);
    public long errorColor = Colors.fromArgb(0xFFB3261E);
    public long positiveColor = Colors.fromArgb(0xFFD7F0D8);
    public long warningColor = Colors.fromArgb(0xFFFFE0B2);
    public long accentColor = Colors.fromArgb(0xFF00796B);
}
