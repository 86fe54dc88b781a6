// Stand-in for a Compose composable lambda value, (composer, changed) -> Unit, as DispatchFunction names it.
package unnamed;

import kotlin.jvm.functions.Function2;

public interface ComposableBlock extends Function2<Object, Object, Object> {
}
