// Stand-in for the Compose runtime's StaticValueHolder: a state whose value never changes.
package unnamed;

public final class FixedState implements State {
    private final Object value;

    public FixedState(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }
}
