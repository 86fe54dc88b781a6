// Stand-in for Compose ui's Alignment.Vertical / Alignment.Horizontal values (compared by identity).
package unnamed;

public final class Alignment {
    public final String name;

    public Alignment(String name) {
        this.name = name;
    }
}
