package unnamed;

import kotlinx.coroutines.JobSupport;

/**
 * kotlinx's JobNode as the app's copy (ResumeAwaitOnCompletion) declares it: a completion
 * handler of a job, with isCancelable (onCancelling) and onCancelled (invoke).
 */
public abstract class JobNode {
    public JobSupport job;

    public abstract boolean isCancelable();

    public abstract void onCancelled(Throwable cause);

    public JobState getJob() {
        return new JobState(job);
    }

    /** The job's state as JobSupport keeps it (internal in kotlinx, public in bytecode). */
    public static final class JobState {
        private final JobSupport job;

        JobState(JobSupport job) {
            this.job = job;
        }

        public Object getState() {
            return job.getState$kotlinx_coroutines_core();
        }
    }
}
