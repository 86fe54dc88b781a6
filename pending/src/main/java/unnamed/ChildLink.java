package unnamed;

/**
 * Disposable link to a parent job handle, which can be cancelled with a cause.
 */
public interface ChildLink extends Disposable {
    boolean cancel(Throwable cause);

    JobHandle getParent();
}
