package unnamed;

import java.util.Map;

/** The stdlib's MapsKt.toMap (a copy). */
public final class MapCopies {
    private MapCopies() {
    }

    public static <K, V> Map<K, V> copyOf(Map<? extends K, ? extends V> map) {
        return kotlin.collections.MapsKt.toMap(map);
    }
}
