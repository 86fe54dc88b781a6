/*
 * Reads window bounds from the current window metrics of the WindowManager system service.
 * currentBounds returns an activity's bounds as they are. computeMetrics pairs the bounds with the
 * display density taken from the context's resources. PRIMARY and SECONDARY are two distinct
 * instances that behave the same.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.WindowManager;

import java.util.Objects;

public final class CurrentWindowBounds implements BoundsHelper, WindowMetricsCompatHelper {
    public static final CurrentWindowBounds PRIMARY = new CurrentWindowBounds();
    public static final CurrentWindowBounds SECONDARY = new CurrentWindowBounds();

    @Override
    public final Rect currentBounds(Activity activity) {
        return activity.getSystemService(WindowManager.class).getCurrentWindowMetrics().getBounds();
    }

    @Override
    public final WindowMetrics computeMetrics(Context context, DensityCompatHelper densityCompatHelper) {
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        float density = context.getResources().getDisplayMetrics().density;
        // getCurrentWindowMetrics is an Android API from level 30; requireNonNull throws if the
        // bounds are null.
        return new WindowMetrics(Objects.requireNonNull(windowManager.getCurrentWindowMetrics().getBounds()), density);
    }
}
