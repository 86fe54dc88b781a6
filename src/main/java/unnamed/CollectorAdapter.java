package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow collectors in one class; kind selects the body, first and second are the
 * captured values.
 */
@SuppressWarnings("unchecked")
public final class CollectorAdapter implements FlowCollector<Object> {
    public final Object first;
    public final Object second;
    public final byte kind;

    public CollectorAdapter(Object first, Object second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        switch (kind) {
            case 3: {
                // GameTaskCoroutine case 15 (collectIsPressed): the presses still held, and whether any is.
                java.util.List<Object> presses = (java.util.List<Object>) first;
                if (value instanceof PressStart) {
                    presses.add(value);
                } else if (value instanceof PressEnd) {
                    presses.remove(((PressEnd) value).press);
                }
                ((MutableState) second).setValue(!presses.isEmpty());
                return Unit.INSTANCE;
            }
            case 5:
                // GameTaskCoroutine case 28: the board session follows its connection's states.
                ((BoardSession) first).onState(value, (CoroutineScope) second);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("CollectorAdapter kind " + kind);
        }
    }
}
