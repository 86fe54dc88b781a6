// Stand-in for Compose objects of one class built with a selector: kind 22 is Arrangement.SpaceBetween,
// kind 21 an object nothing reads; the composer's empty-slot marker is one too (EmptyMarker).
package unnamed;

public class TaggedSingleton {
    public final byte kind;

    public TaggedSingleton(byte kind) {
        this.kind = kind;
    }
}
