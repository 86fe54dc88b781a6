// Stand-in for Compose foundation's Arrangement.Top.
package unnamed;

public final class VerticalArrangement {
}
