/*
 * Continuation frame for SuspendCalls.call: its fields hold the values call keeps across a
 * suspension, and invokeSuspend stores the result, sets the top bit of label, and re-enters call
 * with this frame and null for every other argument.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendState extends ContinuationImpl {
    public Object arg0;
    public Object arg1;
    public Object arg2;
    public Object arg3;
    public Object arg4;
    public Object arg5;
    public Object arg6;
    public Object arg7;
    public Object arg8;

    public boolean flag;
    public float scale;

    public StateArg9 arg9;
    public StateArg10 arg10;
    public StateArg11 arg11;

    public Object result;
    public int label;

    public SuspendState(Continuation continuation) {
        super(continuation);
    }

    @Override // unnamed.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is added; the lower bits of label are kept as they were.
        this.label |= Integer.MIN_VALUE;
        return SuspendCalls.call(null, null, null, null, null, null, null, this);
    }
}
