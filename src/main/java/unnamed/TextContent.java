package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Two lambdas of the settings screen under one name: built with (text, changed) it restarts
 * ComposeUtils.sectionHeader; built with (text, kind 5) it is the licences dialog's text slot.
 */
public final class TextContent implements Function2<Object, Object, Object> {
    public final String text;
    public final int changed;
    public final byte kind;

    public TextContent(String text, int changed) {
        this.text = text;
        this.changed = changed;
        this.kind = -1;
    }

    public TextContent(String text, byte kind) {
        this.text = text;
        this.changed = 0;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object composer, Object changedArg) {
        Composer c = (Composer) composer;
        if (kind == 5) {
            TextWidget.text(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    SharedSupport.typography(c).bodyStyle, c, 0, 0, 131070);
        } else {
            ComposeUtils.sectionHeader(text, c, NodeOps.updateChangedFlags(changed | 1));
        }
        return Unit.INSTANCE;
    }
}
