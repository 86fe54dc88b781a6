/*
 * Two-argument function that scales a Float through PointerMath.scale for a PointerContext and the
 * held renderers, passing false for type 0 and true for every other type, and boxes the result.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class PointerScaler implements Function2 {
    public final Renderer[] coords;
    public final byte type;

    public PointerScaler(Renderer[] coords, byte type) {
        this.type = type;
        this.coords = coords;
    }

    @Override
    public final Object invoke(Object pointerContext, Object value) {
        switch (type) {
            case 0:
                return Float.valueOf(PointerMath.scale((PointerContext) pointerContext, false, coords, (Float) value));
            default:
                return Float.valueOf(PointerMath.scale((PointerContext) pointerContext, true, coords, (Float) value));
        }
    }
}
