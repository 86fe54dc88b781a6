// Stand-in for the Compose runtime's StaticValueHolder: a state whose value never changes.
package unnamed;

public final class StaticValueHolder implements State {
    private final Object value;

    public StaticValueHolder(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }
}
