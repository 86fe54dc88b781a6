package unnamed;

/** java.lang.AutoCloseable as the first commit's closeFinally copy types it. */
public interface ClosableResource {
    void close();
}
