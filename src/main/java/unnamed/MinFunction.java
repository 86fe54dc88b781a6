/*
 * Function reference to an int min, callable as a two-argument function on Numbers: invoke reads
 * both arguments as ints and returns the smaller one boxed. Example: invoke(3L, 7) returns 3, and
 * invoke(2.9, 5) returns 2 because intValue truncates.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class MinFunction extends FunctionReferenceImpl implements Function2 {
    public static final MinFunction INSTANCE = new MinFunction(2, IntMath.class, "min", "min(II)I", 1);

    public MinFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object a, Object b) {
        return Integer.valueOf(Math.min(((Number) a).intValue(), ((Number) b).intValue()));
    }
}
