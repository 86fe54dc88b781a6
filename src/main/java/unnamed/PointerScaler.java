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
    public final Object invoke(Object obj, Object obj2) {
        // Type 0 scales with the flag false; any other type passes true.
        switch (type) {
            case 0:
                return Float.valueOf(PointerMath.scale((PointerContext) obj, false, coords, (Float) obj2));
            default:
                return Float.valueOf(PointerMath.scale((PointerContext) obj, true, coords, (Float) obj2));
        }
    }
}
