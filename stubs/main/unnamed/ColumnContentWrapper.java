// Stand-in for material3 Card's inner content lambda (kind 2): Column(content = content).
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Ignores kind and changed, never skipping as Compose's lambda can.
 */
public final class ColumnContentWrapper implements Function2<Object, Object, Object> {
    public final ComposableLambda content;
    public final byte kind;

    public ColumnContentWrapper(ComposableLambda content, byte kind) {
        this.content = content;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        Widgets.column((Composer) composer, null, content);
        return Unit.INSTANCE;
    }
}
