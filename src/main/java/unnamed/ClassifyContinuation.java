package unnamed;

import kotlin.coroutines.Continuation;

public final class ClassifyContinuation extends ContinuationBase {
    public final LocaleAwareTextClassifier delegate;
    public int label;
    public AsyncLock savedLock;
    public Object savedFirst;
    public Object savedSecond;
    public long savedRange;

    public Object result;

    public ClassifyContinuation(LocaleAwareTextClassifier delegate, Continuation completion) {
        super(completion);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.delegate.classifyText(null, 0L, null, this);
    }
}
