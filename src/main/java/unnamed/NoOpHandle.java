package unnamed;

import kotlinx.coroutines.NonDisposableHandle;

/** kotlinx's NonDisposableHandle (a DisposableHandle and ChildHandle that does nothing). */
public final class NoOpHandle {
    public static final NonDisposableHandle INSTANCE = NonDisposableHandle.INSTANCE;

    private NoOpHandle() {
    }
}
