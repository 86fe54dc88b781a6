// Stand-in for Compose ui-text's FontWeight (BOLD_THRESHOLD is W600, from which a font is synthesised bold).
package unnamed;

public final class WeightValue {
    public static final WeightValue BOLD_THRESHOLD = new WeightValue(600);

    public final int weight;

    public WeightValue(int weight) {
        this.weight = weight;
    }
}
