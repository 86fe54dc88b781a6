// Stand-in for a Compose composable lambda value, (composer, changed) -> Unit.
package unnamed;

import kotlin.jvm.functions.Function2;

public interface ComposableFn extends Function2<Object, Object, Object> {
}
