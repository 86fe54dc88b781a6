// Stand-in for the Compose runtime's Saver(save, restore) as the app builds it (kind 23).
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class PairedSpec {
    public final Function2<Object, Object, Object> save;
    public final Function1<Object, Object> restore;
    public final byte kind;

    public PairedSpec(Function2<Object, Object, Object> save, Function1<Object, Object> restore, byte kind) {
        this.save = save;
        this.restore = restore;
        this.kind = kind;
    }
}
