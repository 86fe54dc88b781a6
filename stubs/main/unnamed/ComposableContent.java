// Stand-in for a Compose composable lambda value, (composer, changed) -> Unit, as the host's content (setContent).
package unnamed;

import kotlin.jvm.functions.Function2;

public interface ComposableContent extends Function2<Object, Object, Object> {
}
