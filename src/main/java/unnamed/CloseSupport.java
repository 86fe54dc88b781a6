package unnamed;

import java.io.Closeable;

/** The stdlib's Closeable.closeFinally (use { }): closes, adding a close error to a pending cause. */
public final class CloseSupport {
    private CloseSupport() {
    }

    public static void closeFinally(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }
}
