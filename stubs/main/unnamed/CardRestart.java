// Stand-in for material3 Card's restart lambda.
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CardRestart implements Function2<Object, Object, Object> {
    public final Modifier modifier;
    public final RoundedCornerShape shape;
    public final CardColors colors;
    public final CardElevation elevation;
    public final ComposableLambda content;
    public final int changed;
    public final int defaults;

    public CardRestart(Modifier modifier, RoundedCornerShape shape, CardColors colors, CardElevation elevation,
            ComposableLambda content, int changed, int defaults) {
        this.modifier = modifier;
        this.shape = shape;
        this.colors = colors;
        this.elevation = elevation;
        this.content = content;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public Object invoke(Object composer, Object ignored) {
        ComposeUtils.card(modifier, shape, colors, elevation, content, (Composer) composer,
                NodeOps.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
