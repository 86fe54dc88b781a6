// Stand-in for material3's LocalTypography under another holder name (the same local as TypographyLocals).
package unnamed;

public final class TypeScaleLocal {
    public static final ProvidableLocal current = TypographyLocals.LOCAL_TYPE_SCALE;

    private TypeScaleLocal() {
    }
}
