// Stand-in for Compose foundation's ClickableElement: the view calls onClick when clicked.
package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class ClickModifier implements UiModifier {
    public final boolean enabled;
    public final Function0<?> onClick;

    public ClickModifier(boolean enabled, Function0<?> onClick) {
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public void applyTo(View view, Composer composer) {
        view.setClickable(true);
        view.setEnabled(enabled);
        view.setOnClickListener(v -> onClick.invoke());
    }
}
