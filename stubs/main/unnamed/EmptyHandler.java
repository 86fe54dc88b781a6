// Stand-in for a library object nothing in the app calls (built in ComposeUtils' static block).
package unnamed;

public final class EmptyHandler {
}
