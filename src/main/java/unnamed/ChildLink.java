/*
 * Disposable handle that ties a child to its parent Job and can cancel with a cause.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

public interface ChildLink extends DisposableHandle {
    boolean cancel(Throwable cause);

    Job getParent();
}
