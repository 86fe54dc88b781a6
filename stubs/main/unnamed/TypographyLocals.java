// Stand-in for material3's LocalTypography: consume gives the TypeScale in force.
package unnamed;

public final class TypographyLocals {
    public static final ProvidableLocal LOCAL_TYPE_SCALE = new ProvidableLocal(TypeScale::new);

    private TypographyLocals() {
    }
}
