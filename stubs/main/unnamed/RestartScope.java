// Stand-in for the Compose runtime's RecomposeScopeImpl as ComposeUtils names it (see Key).
package unnamed;

public class RestartScope extends Key {
}
