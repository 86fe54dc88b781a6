package unnamed;

/**
 * Stand-in for library statics kept in one holder: material3's
 * OutlinedTextFieldDefaults (its DecorationBox, under {@code shared}).
 */
public final class ComposerHelper {
    public static final ComposerHelper shared = new ComposerHelper();
    /** kotlinx's CoroutineExceptionHandler.Key. */
    public static final kotlin.coroutines.CoroutineContext.Key<kotlinx.coroutines.CoroutineExceptionHandler> exceptionHandlerKey =
            kotlinx.coroutines.CoroutineExceptionHandler.Key;

    private ComposerHelper() {
    }

    /**
     * DecorationBox: the container behind, then the label over the inner text field. The value,
     * flags, visual transformation, colours and interaction source are the inner field's business.
     */
    public void decorate(String value, Object innerTextField, boolean enabled, boolean singleLine, VisualTransformation visualTransformation,
            TextFieldColors colors, Object label, MutableInteractionSource interactionSource, Object placeholder, Object container, Composer composer, int changed) {
        Widgets.box(composer, null, new ComposableLambda(0, true, (kotlin.jvm.functions.Function2<Object, Object, Object>) (c, ch) -> {
            if (container != null) {
                ComposableLambda.call(container, (Composer) c, 0);
            }
            Widgets.column((Composer) c, null, new ComposableLambda(1, true, (kotlin.jvm.functions.Function2<Object, Object, Object>) (c2, ch2) -> {
                if (label != null) {
                    ComposableLambda.call(label, (Composer) c2, 0);
                }
                ComposableLambda.call(innerTextField, (Composer) c2, 0);
                return kotlin.Unit.INSTANCE;
            }));
            return kotlin.Unit.INSTANCE;
        }));
    }
}
