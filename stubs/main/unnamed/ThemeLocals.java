// Stand-in for material3's LocalColorScheme: consume gives the Palette in force (the default palette unless provided).
package unnamed;

public final class ThemeLocals {
    public static final ProvidableLocal LOCAL_PALETTE = new ProvidableLocal(Palette::new);

    private ThemeLocals() {
    }
}
