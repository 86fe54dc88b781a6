// Stand-in for material3's CardElevation (default and pressed elevation, dp).
package unnamed;

public final class ElevationSpec {
    public final float defaultElevation;
    public final float pressedElevation;

    public ElevationSpec(float defaultElevation, float pressedElevation) {
        this.defaultElevation = defaultElevation;
        this.pressedElevation = pressedElevation;
    }
}
