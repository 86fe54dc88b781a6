package unnamed;

/** java.lang.AutoCloseable as the copy of closeFinally types it. */
public interface ClosableResource {
    void close();
}
