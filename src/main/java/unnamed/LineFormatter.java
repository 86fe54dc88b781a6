package unnamed;

import java.util.Collection;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/** Text transforms in one class; kind 4 writes a row of bytes as hex. */
public final class LineFormatter implements Function1<Object, CharSequence> {
    public final byte kind;

    public LineFormatter(byte kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public CharSequence invoke(Object value) {
        switch (kind) {
            case 4:
                // One row of the board's memory: "  86 00 43 …".
                return "  " + BoardSession.hex(CollectionsKt.toByteArray((Collection<Byte>) value));
            default:
                throw new IllegalStateException("LineFormatter kind " + kind);
        }
    }
}
