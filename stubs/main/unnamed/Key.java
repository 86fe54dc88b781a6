// Stand-in for the Compose runtime's RecomposeScopeImpl (ScopeUpdateScope): the restart lambda set after endRestartGroup.
package unnamed;

public class Key {
    /** The restart lambda (composer, changed). The stand-in recomposes from the root and does not call it. */
    public Object block;
}
