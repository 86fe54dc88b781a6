// Stand-in for material3's LocalColorScheme: consume gives the ColorScheme in force (the default palette unless provided).
package unnamed;

public final class ThemeLocals {
    public static final ProvidableCompositionLocal LOCAL_PALETTE = new ProvidableCompositionLocal(ColorScheme::new);

    private ThemeLocals() {
    }
}
