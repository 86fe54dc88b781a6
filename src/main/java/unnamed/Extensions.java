package unnamed;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** The stdlib's CollectionsKt extensions as the app calls them (joinToString's $default form; take). */
public final class Extensions {
    private Extensions() {
    }

    @SuppressWarnings("rawtypes")
    public static String joinToString$default(Iterable<?> iterable, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        return ListUtils.joinToString(iterable, separator, prefix, postfix, transform, mask);
    }

    /** The first count elements (take). */
    public static <T> List<T> chunk(int count, List<? extends T> list) {
        return CollectionsKt.take(list, count);
    }
}
