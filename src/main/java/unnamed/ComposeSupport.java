package unnamed;

import com.ixvevio.javchess.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Static helpers: material3's Button, IconButton and HorizontalDivider, foundation's
 * scroll and the settings screen's composable singletons.
 */
public final class ComposeSupport {
    // The settings screen's composable singletons: the back icon, the name fields' labels, the licences
    // button and dialog title, and the diagnostics button's text.
    public static final ComposableLambda backIconContent = new ComposableLambda(-1194180401, false,
            (Function2<Object, Object, Object>) (c, changed) -> {
                Widgets.icon((Composer) c, null, StringResources.stringResource(R.string.back, (Composer) c), null, 0L);
                return Unit.INSTANCE;
            });
    public static final ComposableLambda whiteNameLabel = textSingleton(-1194180402, R.string.white);
    public static final ComposableLambda blackNameLabel = textSingleton(-1194180403, R.string.black);
    public static final ComposableLambda licencesButtonContent = textSingleton(-1194180404, R.string.licences);
    public static final ComposableLambda licencesDialogTitle = textSingleton(-1194180405, R.string.licences);
    public static final ComposableLambda diagnosticsButtonContent = textSingleton(-1194180406, R.string.open_diagnostics);

    private ComposeSupport() {
    }

    private static ComposableLambda textSingleton(int key, int textRes) {
        return new ComposableLambda(key, false, (Function2<Object, Object, Object>) (c, changed) -> {
            Widgets.text((Composer) c, StringResources.stringResource(textRes, (Composer) c));
            return Unit.INSTANCE;
        });
    }

    /**
     * Button(onClick, modifier, enabled, shape, colors, elevation, border, content): defaults bit 1
     * marks the modifier, bit 2 enabled (then true) as not given.
     */
    public static void button(Function0<?> onClick, Modifier modifier, boolean enabled, Object shape, Object colors,
            Object elevation, Object border, ComposableLambda content, Composer composer, int changed, int defaults) {
        Widgets.button(composer, onClick, (defaults & 2) != 0 ? null : modifier, (defaults & 4) != 0 || enabled, true,
                content);
    }

    /** IconButton(onClick, modifier, enabled, colors, interactionSource, shape, content): called without a defaults mask; all given as defaults. */
    public static void iconButton(Function0<?> onClick, Modifier modifier, boolean enabled, Object colors, Object source,
            Object shape, ComposableLambda content, Composer composer, int changed) {
        Widgets.button(composer, onClick, modifier, true, false, content);
    }

    /** HorizontalDivider(modifier, thickness, color). */
    public static void divider(Modifier modifier, float thickness, long color, Composer composer, int changed,
            int defaults) {
        Widgets.divider(composer, (defaults & 1) != 0 ? null : modifier, (defaults & 2) != 0 ? 1f : thickness,
                (defaults & 4) != 0 ? 0L : color);
    }

    /** Modifier.verticalScroll(state): the stand-in host scrolls its whole content instead; no offset is kept here. */
    public static Modifier verticalScroll(Modifier modifier, Object state) {
        return modifier;
    }

    /** rememberScrollState(): a remembered scroll position (always 0 in the stand-in). */
    public static Object rememberScroll(Composer composer) {
        return composer.remember(() -> new int[1]);
    }
}
