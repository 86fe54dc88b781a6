// Stand-in for an R8-merged library lambda or object that nothing in the first commit calls
// (ComposeUtils builds it in its static block): a TaggedHolder under another name.
package unnamed;

public final class TaggedOperation extends TaggedHolder {
    public TaggedOperation(byte kind) {
        super(kind);
    }
}
