package unnamed;

import kotlin.coroutines.Continuation;

public final class ProcessContinuation extends ContinuationBase {
    public final LocaleAwareTextClassifier delegate;
    public int label;
    public AsyncLock iterator;
    public Object first;
    public Object second;
    public long offset;

    public Object input;

    public ProcessContinuation(LocaleAwareTextClassifier delegate, Continuation completion) {
        super(completion);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.classifyText(null, 0L, null, this);
    }
}
