// Stand-in for library lambdas or objects of one class built with a selector that nothing in the
// app calls (ComposeUtils builds them in its static block): they hand their argument back.
package unnamed;

import kotlin.jvm.functions.Function1;

public class TaggedHolder implements Function1<Object, Object> {
    public final byte kind;

    public TaggedHolder(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        return value;
    }
}
