package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final long durationMillis;
    public final AnimationData animation;
    public final ComposableFactory body;

    public ContentLambda(long durationMillis, AnimationData animation, ComposableFactory body) {
        this.durationMillis = durationMillis;
        this.animation = animation;
        this.body = body;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intValue = ((Number) changedArg).intValue();
        // The body runs only if shouldExecute accepts bit 0 of the changed flags and whether
        // (changed & 3) differs from 2. Otherwise the group is skipped.
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            // The current TypeScale style is read here and provided, together with durationMillis,
            // around the content block.
            TextAppearance holder = ((TypeScale) composer.consume(TypeScaleLocal.current)).style;
            ComposableFn content = ComposableLambdas.composableLambda(417635459, new ContentBlock(animation, body, (byte) 0), composer);
            Duration.provideStyle(durationMillis, holder, content, composer, 384);
        } else {
            composer.skip();
        }
        return Unit.INSTANCE;
    }
}
