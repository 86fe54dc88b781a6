package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/** Holder with a short name: E is AppSupport.runQuery (Room's performSuspending). */
public final class dq {
    private dq() {
    }

    @SuppressWarnings("rawtypes")
    public static Object E(Continuation cont, Function1 block, RoomDatabase db, boolean readOnly, boolean inTransaction) {
        return AppSupport.runQuery(cont, block, db, readOnly, inTransaction);
    }
}
