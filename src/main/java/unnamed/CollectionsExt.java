package unnamed;

import java.util.List;

/** The stdlib's CollectionsKt.first. */
public final class CollectionsExt {
    private CollectionsExt() {
    }

    public static <T> T first(List<? extends T> list) {
        return kotlin.collections.CollectionsKt.first(list);
    }
}
