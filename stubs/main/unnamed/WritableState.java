// Stand-in for the Compose runtime's MutableState.
package unnamed;

public interface WritableState extends ReadableState {
    void setValue(Object value);
}
