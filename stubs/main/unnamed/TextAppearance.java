// Stand-in for Compose ui-text's TextStyle as ContentLambda names it; TextStyleSpec is the full one.
package unnamed;

public abstract class TextAppearance {
}
