package unnamed;

/** The stdlib's kotlin.jvm.internal.Lambda (a lambda class of the given arity). */
public abstract class ArityLambda extends kotlin.jvm.internal.Lambda<Object> {
    public ArityLambda(int arity) {
        super(arity);
    }
}
