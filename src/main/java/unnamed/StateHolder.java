/*
 * Mutable holder of a PendingState with active and handled flags, built on NodeSupport.
 */
package unnamed;

public final class StateHolder extends NodeSupport {
    public PendingState state;
    public boolean active;
    public boolean handled;
}
