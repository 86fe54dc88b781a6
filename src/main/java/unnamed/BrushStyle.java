/*
 * Text foreground style that carries a shader brush with its own alpha. getStyle hands out the
 * brush, and the packed value reports Color.UNSPECIFIED instead of a solid color.
 */
package unnamed;

public final class BrushStyle implements TextForegroundStyle {
    public final ShaderBrush value;
    public final float alpha;

    public BrushStyle(ShaderBrush value, float alpha) {
        this.value = value;
        this.alpha = alpha;
    }

    @Override
    public final float getAlpha() {
        return this.alpha;
    }

    @Override
    public final long getSizeValue() {
        return Color.UNSPECIFIED;
    }

    @Override
    public final Brush getStyle() {
        return this.value;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BrushStyle)) {
            return false;
        }
        BrushStyle other = (BrushStyle) obj;
        // The brush is compared by reference, not with equals. Alpha uses Float.compare, so two
        // NaN alphas are equal while 0.0f and -0.0f differ.
        return this.value == other.value && Float.compare(this.alpha, other.alpha) == 0;
    }

    public final int hashCode() {
        // Two equal styles hold the same brush reference and compare equal on alpha, so their
        // hashes (alpha hash plus 31 times the brush hash) agree.
        return Float.hashCode(this.alpha) + (this.value.hashCode() * 31);
    }

    public final String toString() {
        return "BrushStyle(value=" + this.value + ", alpha=" + this.alpha + ')';
    }
}
