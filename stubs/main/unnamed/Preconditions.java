package unnamed;

/** Stand-in for the precondition check DataStore runs before a read. */
public final class Preconditions {
    private Preconditions() {
    }

    /** kotlinx's Job.ensureActive (DataStore checks its startup job before a read). */
    public static void check(kotlinx.coroutines.Job job) {
        kotlinx.coroutines.JobKt.ensureActive(job);
    }
}
