package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

/** The stdlib's FunctionReferenceImpl for a reference without a bound receiver. */
public abstract class FunctionRef extends FunctionReferenceImpl {
    @SuppressWarnings("rawtypes")
    public FunctionRef(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
