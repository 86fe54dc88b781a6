// Stand-in for a Compose modifier element whose library origin is not known
// (ComposeUtils.withAction): it keeps its action and changes nothing on the view.
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ActionElement implements Modifier {
    public final Function1 action;

    public ActionElement(Function1 action) {
        this.action = action;
    }
}
