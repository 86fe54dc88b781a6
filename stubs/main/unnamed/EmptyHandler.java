// Stand-in for an R8-merged library object nothing in the first commit calls (built in ComposeUtils' static block).
package unnamed;

public final class EmptyHandler {
}
