// Stand-in for a library lambda or object that nothing in the app calls
// (ComposeUtils builds it in its static block): a TaggedHolder under another name.
package unnamed;

public final class TaggedProvider extends TaggedHolder {
    public TaggedProvider(byte kind) {
        super(kind);
    }
}
