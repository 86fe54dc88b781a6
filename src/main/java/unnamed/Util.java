package unnamed;

import kotlin.coroutines.Continuation;

/** Static helpers: stdlib/kotlinx helpers; other areas add theirs (idsEqual, springSpec). */
public final class Util {
    /** kotlinx's internal NO_VALUE marker of the flow operators. */
    public static final Object NO_VALUE = kotlinx.coroutines.flow.SharedFlowKt.NO_VALUE;

    private Util() {
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return KotlinUtils.collectionSizeOrDefault(iterable, defaultSize);
    }

    @SuppressWarnings("rawtypes")
    public static Object delay(long millis, Continuation continuation) {
        return Delays.delay(millis, continuation);
    }

    /** PointerId equality (added by compose-internals). */
    public static boolean idsEqual(long first, long second) {
        return first == second;
    }

    /** Compose's spring(dampingRatio, stiffness, visibilityThreshold); mask bit 0 defaults the damping ratio to 1 (added by compose-internals). */
    public static AnimationSpec springSpec(float dampingRatio, float stiffness, float visibilityThreshold, int mask) {
        return new SpringSpec((mask & 1) != 0 ? 1f : dampingRatio, stiffness, visibilityThreshold);
    }
}
