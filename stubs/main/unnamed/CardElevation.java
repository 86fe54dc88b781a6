// Stand-in for material3's CardElevation (default and pressed elevation, dp).
package unnamed;

public final class CardElevation {
    public final float defaultElevation;
    public final float pressedElevation;

    public CardElevation(float defaultElevation, float pressedElevation) {
        this.defaultElevation = defaultElevation;
        this.pressedElevation = pressedElevation;
    }
}
