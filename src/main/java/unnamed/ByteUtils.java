package unnamed;

import java.util.List;

/** The stdlib's ArraysKt.toList for bytes. */
public final class ByteUtils {
    private ByteUtils() {
    }

    public static List<Byte> toList(byte[] bytes) {
        return kotlin.collections.ArraysKt.toList(bytes);
    }
}
