// Stand-in for Compose ui's ComposeView in the plain stand-in renderer: a FrameLayout that composes its
// content when attached to a window, into a vertical content layout (in a ScrollView) and a dialog layer shown over it,
// and composes it again from the root, on the main looper, when a state or flow that the last pass
// read changes.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;

public class ComposeHostView extends FrameLayout {
    private static final Set<ComposeHostView> attached = new CopyOnWriteArraySet<>();
    private static ComposeHostView composing;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ScrollView scroller;
    private final LinearLayout contentRoot;
    private final LinearLayout dialogLayer;
    private final Composer composer;
    private final Set<Object> readStates = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /** Flows read in the last pass; the value is the state a plain flow's values go into, or the flow itself. */
    private final Map<Flow<?>, Object> readFlows = new HashMap<>();
    private final Map<Flow<?>, Job> collectors = new HashMap<>();
    private Object content;
    private CoroutineScope scope;
    private boolean scheduled;
    /** The back action of the innermost enabled BackHandler of the last pass, and of the pass running. */
    private kotlin.jvm.functions.Function0<?> backAction;
    kotlin.jvm.functions.Function0<?> composingBackAction;

    public ComposeHostView(Context context) {
        super(context);
        // The content scrolls when it is taller than the window (verticalScroll is not carried by the
        // views themselves); when it fits, it fills the window so that weights and fills still apply.
        scroller = new ScrollView(context);
        scroller.setFillViewport(true);
        contentRoot = new LinearLayout(context);
        contentRoot.setOrientation(LinearLayout.VERTICAL);
        scroller.addView(contentRoot, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(scroller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialogLayer = new LinearLayout(context);
        dialogLayer.setOrientation(LinearLayout.VERTICAL);
        dialogLayer.setBackgroundColor(0xF0FFFFFF);
        int pad = Math.round(24 * context.getResources().getDisplayMetrics().density);
        dialogLayer.setPadding(pad, pad, pad, pad);
        dialogLayer.setClickable(true);
        dialogLayer.setVisibility(View.GONE);
        addView(dialogLayer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        composer = new Composer(this);
    }

    /** The composable content, (composer, changed) -> Unit; composed now if the view is attached. */
    public void setContent(Object content) {
        this.content = content;
        if (isAttachedToWindow()) {
            compose();
        }
    }

    /** The parent composition (ignored: every host composes on its own). */
    public void setParentCompositionContext(Object parent) {
    }

    /** Takes all the room it is offered (the activity gives it wrap-content parameters), as the content would. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(fill(widthMeasureSpec), fill(heightMeasureSpec));
    }

    private static int fill(int spec) {
        return MeasureSpec.getMode(spec) == MeasureSpec.AT_MOST
                ? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(spec), MeasureSpec.EXACTLY) : spec;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached.add(this);
        if (scope == null) {
            scope = FlowWatch.newScope();
        }
        compose();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached.remove(this);
        if (scope != null) {
            CoroutineScopeKt.cancel(scope, null);
            scope = null;
        }
        collectors.clear();
    }

    /** Composes the content from the root now (on the main thread). */
    public void compose() {
        synchronized (this) {
            scheduled = false;
        }
        readStates.clear();
        readFlows.clear();
        ComposeHostView outer = composing;
        composing = this;
        composingBackAction = null;
        try {
            composer.composeRoot(content, contentRoot, dialogLayer);
        } finally {
            composing = outer;
        }
        backAction = composingBackAction;
        dialogLayer.setVisibility(dialogLayer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        scroller.setVisibility(dialogLayer.getChildCount() > 0 ? View.INVISIBLE : View.VISIBLE);
        updateCollectors();
    }

    /** Schedules a new pass on the main looper (once until it runs). */
    public void scheduleCompose() {
        synchronized (this) {
            if (scheduled) {
                return;
            }
            scheduled = true;
        }
        mainHandler.post(() -> {
            if (isAttachedToWindow()) {
                compose();
            } else {
                synchronized (this) {
                    scheduled = false;
                }
            }
        });
    }

    private void updateCollectors() {
        Iterator<Map.Entry<Flow<?>, Job>> running = collectors.entrySet().iterator();
        while (running.hasNext()) {
            Map.Entry<Flow<?>, Job> entry = running.next();
            if (!readFlows.containsKey(entry.getKey())) {
                entry.getValue().cancel(null);
                running.remove();
            }
        }
        if (scope == null) {
            return;
        }
        for (Map.Entry<Flow<?>, Object> entry : readFlows.entrySet()) {
            if (collectors.containsKey(entry.getKey())) {
                continue;
            }
            Object target = entry.getValue();
            collectors.put(entry.getKey(), FlowWatch.watch(scope, entry.getKey(), value -> {
                if (target instanceof MutableState) {
                    ((MutableState) target).setValue(value);
                } else {
                    scheduleCompose();
                }
                return Unit.INSTANCE;
            }));
        }
    }

    /** Hands a back press to the BackHandler of a host under root; false when none takes it. */
    public static boolean handleBack(View root) {
        for (ComposeHostView host : attached) {
            if (host.backAction != null && host.getRootView() == root.getRootView()) {
                host.backAction.invoke();
                return true;
            }
        }
        return false;
    }

    static void recordStateRead(Object state) {
        ComposeHostView host = composing;
        if (host != null && Looper.myLooper() == Looper.getMainLooper()) {
            host.readStates.add(state);
        }
    }

    /** Records that the pass read flow; a plain flow's values go into target, a StateFlow's recompose. */
    static void recordFlowRead(Flow<?> flow, MutableState target) {
        ComposeHostView host = composing;
        if (host != null && Looper.myLooper() == Looper.getMainLooper()) {
            host.readFlows.put(flow, target == null ? flow : target);
        }
    }

    static void stateChanged(Object state) {
        for (ComposeHostView host : attached) {
            if (host.readStates.contains(state)) {
                host.scheduleCompose();
            }
        }
    }
}
