// Stand-in for Compose ui-graphics' Fill.
package unnamed;

public final class Fill {
    public static final Fill INSTANCE = new Fill();

    private Fill() {
    }
}
