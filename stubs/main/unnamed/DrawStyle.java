// Stand-in for Compose ui-graphics' DrawStyle (Fill or Stroke).
package unnamed;

public abstract class DrawStyle {
}
