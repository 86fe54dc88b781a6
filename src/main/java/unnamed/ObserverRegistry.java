/*
 * Singleton composition operation that, when the dispatcher has a tracked set, wraps it in
 * PausedCompositionRemembers, files that holder in setsByKey under the RecomposeScopeImpl taken
 * from object slot 0, and queues a RememberObserverHolder for it in pendingChanges.
 */
package unnamed;

import java.util.Set;

public final class ObserverRegistry extends Operation {
    public static final ObserverRegistry INSTANCE = new ObserverRegistry(0, 1, 1);

    @Override
    public final void apply(OperationArgContainer scope, Applier applier, SlotWriter slots, RememberEventDispatcher registryData, OperationErrorContext errorContext) {
        RecomposeScopeImpl key = (RecomposeScopeImpl) scope.objectAt(0);
        Set trackedSet = registryData.trackedSet;
        // Without a tracked set nothing is recorded or queued.
        if (trackedSet == null) {
            return;
        }
        PausedCompositionRemembers setHolder = new PausedCompositionRemembers(trackedSet);
        MutableScatterMap setsByKey = registryData.setsByKey;
        // setsByKey is created on first use.
        if (setsByKey == null) {
            setsByKey = new MutableScatterMap();
            registryData.setsByKey = setsByKey;
        }
        setsByKey.put(key, setHolder);
        registryData.pendingChanges.add(new RememberObserverHolder(setHolder, -1));
    }

    public ObserverRegistry(int ints, int objects, int defaultMask) {
        super(ints, objects, defaultMask);
    }
}
