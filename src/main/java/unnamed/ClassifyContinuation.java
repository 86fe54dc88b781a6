/*
 * Stores the suspended state of LocaleAwareTextClassifier.classifyText between resumptions: its
 * step label, a held lock, two saved values and a range. This lets the method continue where it
 * stopped.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ClassifyContinuation extends ContinuationBase {
    public final LocaleAwareTextClassifier owner;
    public int label;
    public AsyncLock savedLock;
    public Object savedFirst;
    public Object savedSecond;
    public long savedRange;

    public Object result;

    public ClassifyContinuation(LocaleAwareTextClassifier owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit tells classifyText that it is being resumed with this existing
        // frame, not called afresh.
        this.label |= Integer.MIN_VALUE;
        return this.owner.classifyText(null, 0L, null, this);
    }
}
