/*
 * Abstract AutoCloseable base with no members of its own, leaving close() to subclasses.
 */
package unnamed;

public abstract class ManagedResource implements AutoCloseable {
}
