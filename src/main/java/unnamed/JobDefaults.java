package unnamed;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.selects.SelectClause0;

/**
 * kotlinx's Job for the app's copy of NonCancellable, which declares only some members:
 * the others answer as an always-active job without parent or children does.
 */
public interface JobDefaults extends Job {
    @Override
    default Job getParent() {
        return null;
    }

    @Override
    default boolean isCompleted() {
        return false;
    }

    @Override
    default boolean isCancelled() {
        return false;
    }

    /** Job.cancel() (hidden in kotlinx's API, still called by old callers). */
    default void cancel() {
        cancel(null);
    }

    /** Job.cancel(Throwable) (hidden in kotlinx's API). */
    default boolean cancel(Throwable cause) {
        return false;
    }

    @Override
    default Sequence<Job> getChildren() {
        return SequencesKt.emptySequence();
    }

    @Override
    default SelectClause0 getOnJoin() {
        throw new UnsupportedOperationException("This job is always active");
    }

    @Override
    default Job plus(Job other) {
        return other;
    }
}
