package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Lambdas of one class told apart by a selector, kind 1: Arrangement.spacedBy's alignment step
 * (size, layoutDirection) -> Alignment.Start.align(0, size, layoutDirection) = 0.
 */
public final class AlignmentHelper implements Function2<Object, Object, Object> {
    public final byte kind;

    public AlignmentHelper(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object size, Object layoutDirection) {
        return 0;
    }
}
