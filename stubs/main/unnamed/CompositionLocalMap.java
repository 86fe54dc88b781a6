// Stand-in for the Compose runtime's CompositionLocalMap: the local values in force.
package unnamed;

import java.util.Map;

public final class CompositionLocalMap {
    public final Map<Object, Object> values;

    public CompositionLocalMap(Map<Object, Object> values) {
        this.values = values;
    }
}
