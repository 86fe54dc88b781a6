// Stand-in for the Compose runtime's State: a value read during composition is recorded, so that its
// change recomposes the host that read it.
package unnamed;

public interface State {
    Object getValue();
}
