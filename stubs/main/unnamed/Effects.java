package unnamed;

import android.graphics.Paint;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

/**
 * Stand-in for Compose statics kept in one holder: drawOutline (ui-graphics) and
 * DisposableEffect (runtime), and the
 * unidentified suspend function runSuspended that StepContinuation re-enters (it completes at once).
 */
public final class Effects {
    private Effects() {
    }

    /** drawOutline(outline, color): fills the outline with the packed colour (ARGB in the high 32 bits). */
    public static void drawLayer(ContentDrawScope scope, ShapeOutline outline, long color) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor((int) (color >>> 32));
        outline.drawOn(scope.drawScope.getCanvas(), paint);
    }

    /**
     * DisposableEffect(key): runs the effect when the call is first composed and again when the key
     * changes, disposing the previous result first. The result is kept in the composer's slot.
     */
    public static void disposableEffect(Object key, Function1 effect, Composer composer) {
        Object slot = composer.rememberedValue();
        if (slot instanceof EffectHolder) {
            EffectHolder previous = (EffectHolder) slot;
            if (Objects.equals(previous.key, key)) {
                return;
            }
            previous.dispose();
        }
        EffectHolder holder = new EffectHolder(key, effect.invoke(new EffectScope()));
        composer.updateRememberedValue(holder);
    }

    /** DisposableEffectScope: onDispose makes the result of an effect. */
    public static final class EffectScope {
        public Runnable onDispose(Runnable block) {
            return block;
        }
    }

    static final class EffectHolder {
        final Object key;
        final Object result;

        EffectHolder(Object key, Object result) {
            this.key = key;
            this.result = result;
        }

        void dispose() {
            if (result instanceof Runnable) {
                ((Runnable) result).run();
            }
        }
    }

    public static Object runSuspended(Object first, Object second, kotlin.coroutines.Continuation<?> continuation) {
        return kotlin.Unit.INSTANCE;
    }
}
