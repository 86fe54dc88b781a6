package unnamed;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.Flow;

/**
 * Leftover obfuscated holder (R8 merged statics). k is Room's createFlow: the query's result,
 * again after every change to the tables. Other areas add their members (z = intercepted).
 */
public final class dp {
    private dp() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Flow k(RoomDatabase db, boolean inTransaction, String[] tables, Function1 block) {
        return db.createFlow(inTransaction, tables, block);
    }

    /** The stdlib's intercepted() (added by compose-internals for ChoreographerFrameClock). */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static kotlin.coroutines.Continuation z(kotlin.coroutines.Continuation continuation) {
        return kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation);
    }
}
