// Stand-in for the Compose runtime-saveable's Saver(save, restore) as the app builds it (kind 23).
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class Saver {
    public final Function2<Object, Object, Object> save;
    public final Function1<Object, Object> restore;
    public final byte kind;

    public Saver(Function2<Object, Object, Object> save, Function1<Object, Object> restore, byte kind) {
        this.save = save;
        this.restore = restore;
        this.kind = kind;
    }

    /**
     * Passes null as the SaverScope, so save cannot call canBeSaved.
     */
    public Object save(Object value) {
        return save.invoke(null, value);
    }

    public Object restore(Object value) {
        return restore.invoke(value);
    }
}
