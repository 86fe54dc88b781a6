// Stand-in for two-argument lambdas of one class built with a selector: kind 7 is kotlinx's
// hasCopyableElements fold step, kinds 30-33 the layout node's setters (SharedKeys.SET_*), which the
// stand-in renderer applies itself (Updater); kind 21 is a library lambda nothing calls.
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CopyableThreadContextElement;

public final class BiOperation implements Function2<Object, Object, Object> {
    public final byte kind;

    public BiOperation(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object first, Object second) {
        if (kind == 7) {
            return (Boolean) first || second instanceof CopyableThreadContextElement;
        }
        return kotlin.Unit.INSTANCE;
    }
}
