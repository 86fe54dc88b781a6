package unnamed;

/** R8's backport of AutoCloseable.close(): closes the resource. */
public final class ResourceCloser {
    private ResourceCloser() {
    }

    public static void close(ClosableResource resource) {
        resource.close();
    }
}
