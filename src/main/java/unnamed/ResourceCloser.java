package unnamed;

/** AutoCloseable.close() as a static call: closes the resource. */
public final class ResourceCloser {
    private ResourceCloser() {
    }

    public static void close(ClosableResource resource) {
        resource.close();
    }
}
