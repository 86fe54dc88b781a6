// Stand-in for material3's LocalTypography (Typography.kt): consume gives the Typography in force.
package unnamed;

public final class TypographyKt {
    public static final ProvidableCompositionLocal LocalTypography = new ProvidableCompositionLocal(Typography::new);

    private TypographyKt() {
    }
}
