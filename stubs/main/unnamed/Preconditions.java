package unnamed;

/** Stand-in for the Compose runtime's precondition helpers (throwIllegalStateException). */
public final class Preconditions {
    private Preconditions() {
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** kotlinx's Job.ensureActive (DataStore checks its startup job before a read). */
    public static void check(kotlinx.coroutines.Job job) {
        kotlinx.coroutines.JobKt.ensureActive(job);
    }
}
