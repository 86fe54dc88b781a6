/*
 * Pairs an owner with its list of states, keeps one queue slot per state, and adds a mutable
 * index, done flag and depth.
 */
package unnamed;

import java.util.List;

public final class NestedPrefetchController {
    public final PrefetchRequestHandle owner;

    public final List[] prefetchQueues;
    public int index;
    public boolean done;
    public int depth;
    public final List states;


    public NestedPrefetchController(PrefetchRequestHandle owner, List states) {
        this.owner = owner;
        this.states = states;
        // The slots start null, and an empty states list is reported only after this array is
        // built.
        this.prefetchQueues = new List[states.size()];
        if (states.isEmpty()) {
            Errors.illegalArgument("NestedPrefetchController shouldn't be created with no states");
        }
    }
}
