package unnamed;

import kotlin.coroutines.Continuation;

/** Static helpers: the errors of failed checks and Compose's tap helpers. */
public final class Support {
    private Support() {
    }

    /** The error of a failed check, for the caller to throw. */
    public static RuntimeException illegalState(String message) {
        return new IllegalStateException(message);
    }

    /** The error of a lateinit-style value read before it was set, for the caller to throw. */
    public static RuntimeException uninitialized(String message) {
        return new IllegalStateException(message);
    }

    // ---- Compose tap detection ----

    /** awaitPointerEvent() on the main pass, the continuation passed. */
    public static Object nextEvent(PointerInputScope scope, Continuation continuation) {
        return scope.awaitEvent(PointerEventPass.Main, continuation);
    }

    /** The slop within which a second tap continues a multi-tap (the touch slop for every pointer type). */
    public static float tapSlop(TapTiming timing, int pointerType) {
        return timing.touchSlop();
    }

    /** Runs onPress at the position of the event's first change. */
    @SuppressWarnings("unchecked")
    public static Object dispatchPress(PointerInputScope scope, PressHandler onPress, TapTracker tracker, PointerEvent event, Continuation continuation) {
        long position = ((PointerInputChange) event.changes.get(0)).position;
        return onPress.invoke(scope, position, continuation);
    }

    /** Calls onTap with the position of the event's first change. */
    public static Object dispatchTap(PointerInputScope scope, TapHandler onTap, PointerEvent event, Continuation continuation) {
        onTap.onTap(((PointerInputChange) event.changes.get(0)).position, 1);
        return kotlin.Unit.INSTANCE;
    }

    /** Calls onTap with the position of the event's first change and the tap count. */
    public static Object dispatchMultiTap(PointerInputScope scope, TapHandler onTap, PointerEvent event, int count, Continuation continuation) {
        onTap.onTap(((PointerInputChange) event.changes.get(0)).position, count);
        return kotlin.Unit.INSTANCE;
    }
}
