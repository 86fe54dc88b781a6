package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;

/** The stdlib's FunctionReferenceImpl for a reference bound to a receiver. */
public abstract class FunctionReferenceBase extends FunctionReferenceImpl {
    @SuppressWarnings("rawtypes")
    public FunctionReferenceBase(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
