// Stand-in for R8-merged library lambdas or objects built with a selector that nothing in the
// first commit calls (ComposeUtils builds them in its static block): they hand their argument back.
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
