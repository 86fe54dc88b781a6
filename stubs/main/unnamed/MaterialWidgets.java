// Stand-in for material3's CardDefaults colours and AlertDialog.
package unnamed;

import kotlin.jvm.functions.Function0;

public final class MaterialWidgets {
    private MaterialWidgets() {
    }

    /** CardDefaults.cardColors(containerColor): the content colour is the palette's on-surface colour. */
    public static CardColors cardColors(long containerColor, Composer composer, int changed) {
        ColorScheme palette = (ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme);
        return new CardColors(containerColor, palette.onSurfaceColor);
    }

    public static CardColors defaultCardColors(ColorScheme palette) {
        return new CardColors(palette.surfaceVariantColor, palette.onSurfaceColor);
    }

    /**
     * AlertDialog(onDismissRequest, confirmButton, modifier, dismissButton, title, text, shape, containerColor,
     * iconContentColor, titleContentColor, textContentColor, properties): shown in the host's dialog layer.
     */
    public static void alertDialog(Function0<?> onDismiss, ComposableLambda confirmButton, Modifier modifier,
            ComposableLambda dismissButton, ComposableLambda title, ComposableLambda text, Object shape, long containerColor,
            long iconContentColor, long titleContentColor, long textContentColor, Object properties, Composer composer,
            int changed, int defaults) {
        Widgets.dialog(composer, onDismiss, title, text, confirmButton, dismissButton);
    }
}
