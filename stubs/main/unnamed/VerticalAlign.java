// Stand-in for Compose ui's Alignment.Vertical / Alignment.Horizontal values (compared by identity).
package unnamed;

public final class VerticalAlign {
    public final String name;

    public VerticalAlign(String name) {
        this.name = name;
    }
}
