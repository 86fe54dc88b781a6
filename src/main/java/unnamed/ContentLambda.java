/*
 * A composable body, as a Function2 of composer and change flags. It provides contentColor and the
 * current typography style around a composable lambda that wraps content with contentPadding.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final long contentColor;
    public final PaddingValues contentPadding;
    public final ComposableFactory content;

    public ContentLambda(long contentColor, PaddingValues contentPadding, ComposableFactory content) {
        this.contentColor = contentColor;
        this.contentPadding = contentPadding;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        // Bit 0 of changed goes to shouldExecute together with whether the low two bits differ
        // from 2. When execution is not needed, composer.skip() is called instead.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            // The current Typography style is read here and provided, together with contentColor,
            // around the content block.
            TextStyle textStyle = ((Typography) composer.consume(TypographyKt.LocalTypography)).style;
            ComposableFn row = ComposableLambdas.composableLambda(417635459, new ContentBlock(contentPadding, content, (byte) 0), composer);
            Duration.provideStyle(contentColor, textStyle, row, composer, 384);
        } else {
            composer.skip();
        }
        return Unit.INSTANCE;
    }
}
