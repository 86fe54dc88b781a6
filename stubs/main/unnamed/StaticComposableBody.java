// Stand-in for composable singleton bodies (kinds 0, 1) that nothing in the app shows; their
// content is not known, so they emit nothing.
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StaticComposableBody implements Function2<Object, Object, Object> {
    public final byte kind;

    public StaticComposableBody(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return Unit.INSTANCE;
    }
}
