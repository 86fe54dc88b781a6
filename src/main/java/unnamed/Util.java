package unnamed;

import kotlin.collections.CollectionsKt;

/** Static helpers: stdlib/kotlinx helpers, PointerId equality and Compose's spring spec. */
public final class Util {
    /** kotlinx's internal NO_VALUE marker of the flow operators. */
    public static final Object NO_VALUE = kotlinx.coroutines.flow.SharedFlowKt.NO_VALUE;

    private Util() {
    }

    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }

    /** PointerId equality. */
    public static boolean idsEqual(long first, long second) {
        return first == second;
    }

    /** Compose's spring(dampingRatio, stiffness, visibilityThreshold); mask bit 0 defaults the damping ratio to 1. */
    public static AnimationSpec springSpec(float dampingRatio, float stiffness, float visibilityThreshold, int mask) {
        return new SpringSpec((mask & 1) != 0 ? 1f : dampingRatio, stiffness, visibilityThreshold);
    }
}
