/*
 * Function whose behaviour is picked by a mode byte, with one shared instance for each mode from 0
 * to 3. Modes 0, 1 and 2 only cast the argument to CallbackTarget or Matrix and return Unit. Mode
 * 3, and any other byte, builds a Color instead.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ModeFunction implements Function1 {
    public static final ModeFunction FIRST = new ModeFunction((byte) 0);
    public static final ModeFunction SECOND = new ModeFunction((byte) 1);
    public static final ModeFunction THIRD = new ModeFunction((byte) 2);
    public static final ModeFunction FOURTH = new ModeFunction((byte) 3);
    public final byte mode;

    public ModeFunction(byte mode) {
        this.mode = mode;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Color color;
        switch (this.mode) {
            case 0:
                CallbackTarget target = (CallbackTarget) obj;
                return Unit.INSTANCE;
            case 1:
                float[] values = ((Matrix) obj).values;
                return Unit.INSTANCE;
            case 2:
                float[] values2 = ((Matrix) obj).values;
                return Unit.INSTANCE;
            default:
                // Boolean.FALSE maps to Color.UNSPECIFIED. Any other argument must be an Integer
                // ARGB value, or the cast throws ClassCastException.
                if (Intrinsics.areEqual(obj, Boolean.FALSE)) {
                    color = new Color(Color.UNSPECIFIED);
                } else {
                    color = new Color(Color.fromArgb((Integer) obj));
                }
                return color;
        }
    }
}
