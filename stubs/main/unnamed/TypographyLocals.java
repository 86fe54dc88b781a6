// Stand-in for material3's LocalTypography: consume gives the Typography in force.
package unnamed;

public final class TypographyLocals {
    public static final ProvidableCompositionLocal LOCAL_TYPE_SCALE = new ProvidableCompositionLocal(Typography::new);

    private TypographyLocals() {
    }
}
