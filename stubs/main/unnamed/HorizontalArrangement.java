// Stand-in for Compose foundation's Arrangement objects built with a selector (kind 3: Arrangement.Start).
package unnamed;

public final class HorizontalArrangement {
    public final byte kind;

    public HorizontalArrangement(byte kind) {
        this.kind = kind;
    }
}
