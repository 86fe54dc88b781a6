package unnamed;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Job;

/** Keys of the coroutine context: Job.Key, ContinuationInterceptor.Key and others. */
public final class ContextKeys {
    public static final CoroutineContext.Key<Job> JOB = Job.Key;
    public static final CoroutineContext.Key<ContinuationInterceptor> DISPATCHER = ContinuationInterceptor.Key;

    private ContextKeys() {
    }
    /** Compose's InfiniteAnimationPolicy.Key. */
    public static final CoroutineContext.Key<?> FRAME_POLICY = FramePolicy.INSTANCE;
}
