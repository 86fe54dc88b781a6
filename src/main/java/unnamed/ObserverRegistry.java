package unnamed;

import java.util.Set;

/**
 * Stores the tracked set under the key in scope slot 0 and queues a change event for it.
 */
public final class ObserverRegistry extends Operation {
    public static final ObserverRegistry INSTANCE = new ObserverRegistry(0, 1, 1);

    @Override
    public final void apply(OperationArgContainer scope, Applier applier, SlotWriter slots, RememberEventDispatcher registryData, OperationErrorContext errorContext) {
        RecomposeScopeImpl key = (RecomposeScopeImpl) scope.objectAt(0);
        Set set = registryData.trackedSet;
        // Without a tracked set, no key is stored and no event is queued.
        if (set == null) {
            return;
        }
        PausedCompositionRemembers setHolder = new PausedCompositionRemembers(set);
        MutableScatterMap objectMap = registryData.setsByKey;
        if (objectMap == null) {
            objectMap = new MutableScatterMap();
            registryData.setsByKey = objectMap;
        }
        objectMap.put(key, setHolder);
        registryData.pendingChanges.add(new RememberObserverHolder(setHolder, -1));
    }

    public ObserverRegistry(int first, int second, int third) {
        super(first, second, third);
    }
}
