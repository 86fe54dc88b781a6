package unnamed;

/** The stdlib's collectionSizeOrDefault. */
public final class CollectionSizes {
    private CollectionSizes() {
    }

    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return KotlinUtils.collectionSizeOrDefault(iterable, defaultSize);
    }
}
