// Stand-in for the Compose runtime's Composer under another of its names (passed on only); Composer implements it.
package unnamed;

public interface ComposerHandle {
}
