// Stand-in for the Compose runtime's SnapshotMutableStateImpl: a value whose reads during composition
// are recorded by the composing host, and whose change (not equal to the old value) schedules the
// recomposition of every host that read it, on the main looper. Any thread may set it.
package unnamed;

import java.util.Objects;

public class SnapshotMutableStateImpl implements MutableState {
    private volatile Object value;

    public SnapshotMutableStateImpl(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        ComposeHostView.recordStateRead(this);
        return value;
    }

    @Override
    public void setValue(Object value) {
        if (Objects.equals(this.value, value)) {
            return;
        }
        this.value = value;
        ComposeHostView.stateChanged(this);
    }

    @Override
    public String toString() {
        return "MutableState(value=" + value + ")";
    }
}
