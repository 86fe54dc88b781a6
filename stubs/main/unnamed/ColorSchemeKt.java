// Stand-in for material3's LocalColorScheme (ColorScheme.kt): consume gives the ColorScheme in force (the default palette unless provided).
package unnamed;

public final class ColorSchemeKt {
    public static final ProvidableCompositionLocal LocalColorScheme = new ProvidableCompositionLocal(ColorScheme::new);

    private ColorSchemeKt() {
    }
}
