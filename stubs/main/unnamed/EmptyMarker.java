// Stand-in for the Compose runtime's Composer.Empty (Composer.EMPTY): the value of a slot that holds nothing yet.
package unnamed;

public final class EmptyMarker extends TaggedSingleton {
    EmptyMarker() {
        super((byte) 0);
    }

    @Override
    public String toString() {
        return "Empty";
    }
}
