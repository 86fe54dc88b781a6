/*
 * Passes name, default, min and max straight to kotlinx's internal systemProp and returns its long
 * unchanged.
 */
package unnamed;

/** kotlinx's internal systemProp(name, default, min, max). */
public final class SystemProps {
    private SystemProps() {
    }

    public static long systemProp(String name, long defaultValue, long minValue, long maxValue) {
        return kotlinx.coroutines.internal.SystemPropsKt.systemProp(name, defaultValue, minValue, maxValue);
    }
}
