// Stand-in for the Compose runtime's Composer (ComposerImpl) in the plain stand-in renderer. It runs
// the composables' explicit composer calls as written: groups keep remembered values by position
// (key and order within their parent), a state read during composition is recorded so that its change
// recomposes the whole content from the root, and the widget stand-ins emit plain Android views into
// the host through view cursors (views are reused by position and class). Nothing is ever skipped.
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public class Composer {
    /** Composer.Empty: the value of a slot that holds nothing yet. */
    public static final EmptyMarker EMPTY = new EmptyMarker();

    /** One group of the slot table: its remembered values and child groups, by position. */
    static final class SlotGroup {
        final int key;
        final Object dataKey;
        final ArrayList<Object> slots = new ArrayList<>();
        final ArrayList<SlotGroup> children = new ArrayList<>();
        int slotCursor;
        int childCursor;
        boolean skipped;
        boolean node;
        long hash;

        SlotGroup(int key, Object dataKey) {
            this.key = key;
            this.dataKey = dataKey;
        }
    }

    /** Where the next emitted view goes. */
    static final class ViewCursor {
        final ViewGroup group;
        int index;

        ViewCursor(ViewGroup group) {
            this.group = group;
        }
    }

    /** The parent reader position (SlotReader.parent); the stand-in never reuses groups. */
    public static final class Reader {
        public int parent = -2;
    }

    public long compoundKeyHash;
    public boolean inserting;
    public boolean reusing;
    public int reusingGroup = -1;
    public final Reader reader = new Reader();

    final ComposeHostView host;
    public final Context context;
    private final SlotGroup root = new SlotGroup(0, null);
    private final ArrayList<SlotGroup> groups = new ArrayList<>();
    private final ArrayList<ViewCursor> cursors = new ArrayList<>();
    private final ArrayList<CompositionLocalMap> locals = new ArrayList<>();
    /** The click action and enabled state of the button whose content is being composed. */
    Function0<?> contentClick;
    boolean contentEnabled = true;
    /** The content colour provided by the innermost button, card or surface (0 = none). */
    long contentColor;
    /** The view emitted last. */
    View lastView;

    public Composer(ComposeHostView host) {
        this.host = host;
        this.context = host.getContext();
        locals.add(new CompositionLocalMap(new HashMap<>()));
    }

    // ---- one pass ----

    /** Composes the content from the root into the host's content and dialog containers. */
    void composeRoot(Object content, ViewGroup contentRoot, ViewGroup dialogLayer) {
        groups.clear();
        cursors.clear();
        root.slotCursor = 0;
        root.childCursor = 0;
        root.skipped = false;
        groups.add(root);
        compoundKeyHash = 0;
        cursors.add(new ViewCursor(dialogLayer));
        cursors.add(new ViewCursor(contentRoot));
        contentClick = null;
        contentEnabled = true;
        contentColor = 0;
        if (content != null) {
            ComposableLambda.call(content, this, 0);
        }
        trimGroup(root);
        closeCursor(cursors.remove(cursors.size() - 1));
        closeCursor(cursors.remove(cursors.size() - 1));
    }

    // ---- groups ----

    private SlotGroup top() {
        return groups.get(groups.size() - 1);
    }

    private void startGroup(int key, Object dataKey, boolean node) {
        SlotGroup parent = top();
        SlotGroup group = null;
        // The child at this position, or a later one with the same key, is moved here; otherwise a
        // new group is inserted. Groups left after the last used position are dropped at the end.
        for (int i = parent.childCursor; i < parent.children.size(); i++) {
            SlotGroup candidate = parent.children.get(i);
            if (candidate.key == key && Intrinsics.areEqual(candidate.dataKey, dataKey)) {
                group = candidate;
                if (i != parent.childCursor) {
                    parent.children.remove(i);
                    parent.children.add(parent.childCursor, group);
                }
                break;
            }
        }
        inserting = group == null;
        if (group == null) {
            group = new SlotGroup(key, dataKey);
            parent.children.add(parent.childCursor, group);
        }
        parent.childCursor++;
        group.slotCursor = 0;
        group.childCursor = 0;
        group.skipped = false;
        group.node = node;
        group.hash = (parent.hash * 31 + key) * 31 + (dataKey == null ? 0 : dataKey.hashCode());
        compoundKeyHash = group.hash;
        groups.add(group);
    }

    private void endGroupInternal() {
        SlotGroup group = groups.remove(groups.size() - 1);
        trimGroup(group);
        compoundKeyHash = top().hash;
    }

    private static void trimGroup(SlotGroup group) {
        if (group.skipped) {
            return;
        }
        while (group.slots.size() > group.slotCursor) {
            group.slots.remove(group.slots.size() - 1);
        }
        while (group.children.size() > group.childCursor) {
            group.children.remove(group.children.size() - 1);
        }
    }

    public Composer startRestartGroup(int key) {
        startGroup(key, null, false);
        return this;
    }

    /** Ends a restart group; the returned scope takes the restart lambda (never run: the stand-in recomposes from the root). */
    public RecomposeScopeImpl endRestartGroup() {
        endGroupInternal();
        return new RecomposeScopeImpl();
    }

    public void startReplaceGroup(int key) {
        startGroup(key, null, false);
    }

    public void startMovableGroup(int key, Object dataKey) {
        startGroup(key, dataKey, false);
    }

    /** startReusableGroup(207, key): items keyed by a value keep their remembered values when they move. */
    public void startKey(Object key) {
        startGroup(207, key, false);
    }

    /** Ends a replace group (false) or a node (true). */
    public void endGroup(boolean isNode) {
        if (isNode) {
            endNode();
        } else {
            endGroupInternal();
        }
    }

    public void endMovableGroup() {
        endGroupInternal();
    }

    /** Keeps what the group holds: its remembered values and children stay as they are. */
    public void skipToGroupEnd() {
        top().skipped = true;
    }

    public void skip() {
        skipToGroupEnd();
    }

    public void skipRemaining() {
        skipToGroupEnd();
    }

    /** Runs the body unless a restart asked to skip it; the stand-in never skips. */
    public boolean shouldExecute(int flagsBit0, boolean paramsChanged) {
        return true;
    }

    public boolean shouldRun(int flagsBit0, boolean paramsChanged) {
        return true;
    }

    public void startDefaults() {
    }

    public void endDefaults() {
    }

    /** Defaults are always computed again, so a defaulted argument always takes its default. */
    public boolean getDefaultsInvalid() {
        return true;
    }

    // ---- remembered values ----

    public Object rememberedValue() {
        SlotGroup group = top();
        if (group.slotCursor < group.slots.size()) {
            return group.slots.get(group.slotCursor++);
        }
        group.slots.add(Composer.EMPTY);
        group.slotCursor++;
        return Composer.EMPTY;
    }

    public void updateRememberedValue(Object value) {
        SlotGroup group = top();
        group.slots.set(group.slotCursor - 1, value);
    }

    public Object nextSlot() {
        return rememberedValue();
    }

    public void updateSlot(Object value) {
        updateRememberedValue(value);
    }

    /** Remembers the value made by factory at this position (remember { … }). */
    public Object remember(Function0<?> factory) {
        Object value = rememberedValue();
        if (value == Composer.EMPTY) {
            value = factory.invoke();
            updateRememberedValue(value);
        }
        return value;
    }

    public boolean changed(Object value) {
        Object previous = rememberedValue();
        if (previous == Composer.EMPTY || !Intrinsics.areEqual(previous, value)) {
            updateRememberedValue(value);
            return true;
        }
        return false;
    }

    public boolean changedInstance(Object value) {
        Object previous = rememberedValue();
        if (previous != value) {
            updateRememberedValue(value);
            return true;
        }
        return false;
    }

    public boolean changed(boolean value) {
        return changed((Object) value);
    }

    public boolean changedBoolean(boolean value) {
        return changed((Object) value);
    }

    public boolean changed(int value) {
        return changed((Object) value);
    }

    public boolean changed(long value) {
        return changed((Object) value);
    }

    public boolean changed(float value) {
        return changed((Object) value);
    }

    // ---- locals ----

    public Object consume(Object local) {
        CompositionLocalMap map = locals.get(locals.size() - 1);
        if (map.values.containsKey(local)) {
            return map.values.get(local);
        }
        if (local == AndroidLocals.LOCAL_CONTEXT) {
            return context;
        }
        return local instanceof ProvidableCompositionLocal ? ((ProvidableCompositionLocal) local).defaultValue() : null;
    }

    public CompositionLocalMap currentLocals() {
        return locals.get(locals.size() - 1);
    }

    /** CompositionLocalProvider: the values hold for what content composes. */
    public void provide(ProvidedValue[] values, Object content) {
        Map<Object, Object> map = new HashMap<>(currentLocals().values);
        for (ProvidedValue value : values) {
            map.put(value.local, value.value);
        }
        locals.add(new CompositionLocalMap(map));
        try {
            ComposableLambda.call(content, this, 0);
        } finally {
            locals.remove(locals.size() - 1);
        }
    }

    // ---- layout nodes (the explicit node calls of Row/Column as inlined) ----

    public void startNode() {
        startGroup(125, null, true);
    }

    /** Both create and reuse emit the node's view at the cursor (reused by position). */
    public void createNode(Object factory) {
        useNode();
    }

    public void useNode() {
        LinearLayout layout = emitView(LinearLayout.class, LinearLayout::new);
        resetView(layout);
        openContainer(layout);
    }

    private void endNode() {
        closeContainer();
        endGroupInternal();
    }

    /** A node property set through Updater.set: the layout policy and the modifier are applied. */
    void setNodeProperty(Object setter, Object value) {
        ViewGroup group = cursors.get(cursors.size() - 1).group;
        if (!(group instanceof LinearLayout)) {
            return;
        }
        if (setter == SharedKeys.SET_MEASURE_POLICY) {
            if (value instanceof RowColumnMeasurePolicy) {
                ((RowColumnMeasurePolicy) value).applyTo((LinearLayout) group);
            }
        } else if (setter == SharedKeys.SET_MODIFIER) {
            applyModifier(group, (Modifier) value);
        }
    }

    // ---- views ----

    /** The view at the cursor when it has this class, otherwise a new one put there. */
    public <T extends View> T emitView(Class<T> type, Function<Context, T> factory) {
        ViewCursor cursor = cursors.get(cursors.size() - 1);
        View existing = cursor.index < cursor.group.getChildCount() ? cursor.group.getChildAt(cursor.index) : null;
        T view;
        if (existing != null && existing.getClass() == type) {
            view = type.cast(existing);
        } else {
            if (existing != null) {
                cursor.group.removeViewAt(cursor.index);
            }
            view = factory.apply(context);
            cursor.group.addView(view, cursor.index, defaultParams(cursor.group));
        }
        cursor.index++;
        lastView = view;
        return view;
    }

    /** Children emitted from now on go into group, until closeContainer. */
    public void openContainer(ViewGroup group) {
        cursors.add(new ViewCursor(group));
    }

    public void closeContainer() {
        closeCursor(cursors.remove(cursors.size() - 1));
    }

    private static void closeCursor(ViewCursor cursor) {
        // Views left from an earlier pass beyond what this pass emitted are removed.
        if (cursor.group.getChildCount() > cursor.index) {
            cursor.group.removeViews(cursor.index, cursor.group.getChildCount() - cursor.index);
        }
    }

    /** Dialog content is emitted into the host's dialog layer, shown over the content. */
    public void openDialogLayer() {
        openContainer(cursors.get(0).group);
        // The dialog layer's cursor is shared by every dialog of the pass.
        cursors.set(cursors.size() - 1, cursors.get(0));
    }

    public void closeDialogLayer() {
        cursors.remove(cursors.size() - 1);
    }

    /** The orientation of the container being filled (LinearLayout.VERTICAL for a column). */
    private ViewGroup.LayoutParams defaultParams(ViewGroup parent) {
        if (parent instanceof LinearLayout) {
            return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Puts a reused view back to its plain look before this pass's modifiers are applied. */
    void resetView(View view) {
        view.setPadding(0, 0, 0, 0);
        view.setBackground(null);
        view.setOnClickListener(null);
        view.setClickable(false);
        view.setEnabled(true);
        view.setMinimumHeight(0);
        view.setMinimumWidth(0);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (params instanceof LinearLayout.LayoutParams) {
                ((LinearLayout.LayoutParams) params).weight = 0f;
                ((LinearLayout.LayoutParams) params).gravity = -1;
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).setMargins(0, 0, 0, 0);
            }
        }
    }

    /** Applies the modifier chain to the view (after resetView). */
    public void applyModifier(View view, Modifier modifier) {
        ModifierChain.applyTo(modifier, view, this);
        view.setLayoutParams(view.getLayoutParams());
    }

    int px(float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
