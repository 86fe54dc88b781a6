package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.PowerManager;
import android.os.Trace;
import android.view.accessibility.AccessibilityNodeInfo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

import kotlin.ExceptionsKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.internal.DispatchedContinuationKt;

public abstract class ComposeUtils {
    /**
     * Null until the first chevronRightIcon call fills it; every later call returns this same
     * instance instead of building the path again.
     */
    public static ImageVector cachedChevronRight;
    /**
     * A shared zero-length array, so code needing an empty Continuation array need not allocate
     * one.
     */
    public static final Continuation[] EMPTY_CONTINUATIONS = new Continuation[0];
    /**
     * Passed to rowMeasurePolicy for the title row that settingsScreen emits at the top of its
     * column.
     */
    public static final HorizontalArrangement rowArrangement = new HorizontalArrangement((byte) 3);
    /**
     * Passed to columnMeasurePolicy for the scrolling column that holds the whole settings screen.
     */
    public static final VerticalArrangement columnArrangement = new VerticalArrangement();
    public static final TaggedSingleton sharedSingleton = new TaggedSingleton((byte) 21);
    /**
     * Passed to rowMeasurePolicy in switchRow for each label-and-toggle row.
     */
    public static final TaggedSingleton spaceBetweenArrangement = new TaggedSingleton((byte) 22);
    public static final ComposableLambda staticContentFirst;
    public static final ComposableLambda staticContentSecond;
    public static final TaggedHolder taggedHolder;
    /**
     * Each symbol below carries its own name and the same tag, so only the name tells two of them
     * apart.
     */
    public static final Symbol UNDEFINED;
    public static final Symbol REUSABLE_CLAIMED;
    public static final Symbol REMOVED_TASK;
    public static final Symbol CLOSED_EMPTY;
    public static final Symbol COMPLETING_ALREADY;
    public static final Symbol COMPLETING_WAITING_CHILDREN;
    public static final Symbol COMPLETING_RETRY;
    public static final Symbol TOO_LATE_TO_CANCEL;
    public static final Symbol SEALED;
    /**
     * These two states differ only by the boolean handed to EmptyJobState.
     */
    public static final EmptyJobState EMPTY_NEW;
    public static final EmptyJobState EMPTY_ACTIVE;
    /**
     * A plain Object with no state, useful only for its identity.
     */
    public static final Object placeholderObject;
    public static final ColorSchemeKeyTokens primaryColor;
    public static final ShapeKeyTokens containerShape;
    public static final ColorSchemeKeyTokens onSurfaceColor;
    public static final ColorSchemeKeyTokens onSurfaceColor2;
    public static final ColorSchemeKeyTokens onSurfaceColor3;
    public static final ColorSchemeKeyTokens onSurfaceColor4;
    public static final ColorSchemeKeyTokens onSurfaceColor5;
    public static final ColorSchemeKeyTokens onSurfaceColor6;
    public static final ColorSchemeKeyTokens errorColor;
    public static final ColorSchemeKeyTokens onSurfaceColor7;
    public static final ColorSchemeKeyTokens errorColor2;
    public static final ColorSchemeKeyTokens onSurfaceVariantColor;
    public static final ColorSchemeKeyTokens errorColor3;
    public static final ColorSchemeKeyTokens errorColor4;
    public static final ColorSchemeKeyTokens errorColor5;
    public static final ColorSchemeKeyTokens onSurfaceColor8;
    public static final ColorSchemeKeyTokens primaryColor2;
    public static final ColorSchemeKeyTokens onSurfaceVariantColor2;
    public static final ColorSchemeKeyTokens primaryColor3;
    public static final ColorSchemeKeyTokens onSurfaceVariantColor3;
    public static final ColorSchemeKeyTokens onSurfaceVariantColor4;
    public static final ColorSchemeKeyTokens onSurfaceColor9;
    public static final ColorSchemeKeyTokens onSurfaceVariantColor5;
    public static final ColorSchemeKeyTokens onSurfaceVariantColor6;
    public static final ColorSchemeKeyTokens onSurfaceVariantColor7;
    public static final ColorSchemeKeyTokens onSurfaceVariantColor8;
    public static final ColorSchemeKeyTokens onSurfaceVariantColor9;
    public static final ColorSchemeKeyTokens outlineColor;
    public static final ColorSchemeKeyTokens onSurfaceVariantColor10;
    public static final ColorSchemeKeyTokens onSurfaceVariantColor11;
    public static final TaggedHolder taggedOperation;
    public static final TaggedHolder taggedValue;
    /**
     * Built in the static initializer from a save operation and a restore holder.
     */
    public static final Saver saver;
    public static final EmptyHandler emptyHandler;
    public static final TaggedHolder taggedProvider;

    static {
        // The two static composable lambdas get fixed keys and bodies that differ only by their
        // tag, so each stays a distinct group.
        StaticComposableBody firstBody = new StaticComposableBody((byte) 0);
        staticContentFirst = new ComposableLambda(127448943, false, firstBody);
        StaticComposableBody secondBody = new StaticComposableBody((byte) 1);
        staticContentSecond = new ComposableLambda(1981464598, false, secondBody);
        taggedHolder = new TaggedHolder((byte) 4);
        UNDEFINED = new Symbol("UNDEFINED", (byte) 1);
        REUSABLE_CLAIMED = new Symbol("REUSABLE_CLAIMED", (byte) 1);
        REMOVED_TASK = new Symbol("REMOVED_TASK", (byte) 1);
        CLOSED_EMPTY = new Symbol("CLOSED_EMPTY", (byte) 1);
        COMPLETING_ALREADY = new Symbol("COMPLETING_ALREADY", (byte) 1);
        COMPLETING_WAITING_CHILDREN = new Symbol("COMPLETING_WAITING_CHILDREN", (byte) 1);
        COMPLETING_RETRY = new Symbol("COMPLETING_RETRY", (byte) 1);
        TOO_LATE_TO_CANCEL = new Symbol("TOO_LATE_TO_CANCEL", (byte) 1);
        SEALED = new Symbol("SEALED", (byte) 1);
        // Created once here so every use shares the same two instances.
        EMPTY_NEW = new EmptyJobState(false);
        EMPTY_ACTIVE = new EmptyJobState(true);
        placeholderObject = new Object();
        // Several token fields below are aliases: each is assigned from the field declared just
        // before it in the chain, so the statements must follow that chain order, and the compiler
        // rejects reading a blank final before it is assigned.
        primaryColor = ColorSchemeKeyTokens.Primary;
        containerShape = ShapeKeyTokens.CornerExtraSmall;
        onSurfaceColor = ColorSchemeKeyTokens.OnSurface;
        // Through this chain onSurfaceColor up to onSurfaceColor9 all hold
        // ColorSchemeKeyTokens.OnSurface, errorColor up to errorColor5 hold Error, primaryColor up
        // to primaryColor3 hold Primary and onSurfaceVariantColor up to onSurfaceVariantColor11
        // hold OnSurfaceVariant.
        onSurfaceColor2 = onSurfaceColor;
        onSurfaceColor3 = onSurfaceColor2;
        onSurfaceColor4 = onSurfaceColor3;
        onSurfaceColor5 = onSurfaceColor4;
        onSurfaceColor6 = onSurfaceColor5;
        errorColor = ColorSchemeKeyTokens.Error;
        onSurfaceColor7 = onSurfaceColor6;
        errorColor2 = errorColor;
        onSurfaceVariantColor = ColorSchemeKeyTokens.OnSurfaceVariant;
        errorColor3 = errorColor2;
        errorColor4 = errorColor3;
        errorColor5 = errorColor4;
        onSurfaceColor8 = onSurfaceColor7;
        primaryColor2 = primaryColor;
        onSurfaceVariantColor2 = onSurfaceVariantColor;
        primaryColor3 = primaryColor2;
        onSurfaceVariantColor3 = onSurfaceVariantColor2;
        onSurfaceVariantColor4 = onSurfaceVariantColor3;
        onSurfaceColor9 = onSurfaceColor8;
        onSurfaceVariantColor5 = onSurfaceVariantColor4;
        onSurfaceVariantColor6 = onSurfaceVariantColor5;
        onSurfaceVariantColor7 = onSurfaceVariantColor6;
        onSurfaceVariantColor8 = onSurfaceVariantColor7;
        onSurfaceVariantColor9 = onSurfaceVariantColor8;
        // outlineColor is the only field set to Outline; the two variant aliases after it continue
        // the OnSurfaceVariant chain.
        outlineColor = ColorSchemeKeyTokens.Outline;
        onSurfaceVariantColor10 = onSurfaceVariantColor9;
        onSurfaceVariantColor11 = onSurfaceVariantColor10;
        taggedOperation = new TaggedHolder((byte) 4);
        taggedValue = new TaggedHolder((byte) 2);
        // The saver pairs this save operation with the restore holder on the next line and is
        // tagged as a whole.
        BiOperation save = new BiOperation((byte) 21);
        TaggedHolder restore = new TaggedHolder((byte) 8);
        saver = new Saver(save, restore, (byte) 23);
        emptyHandler = new EmptyHandler();
        taggedProvider = new TaggedHolder((byte) 28);
    }

    /**
     * Fills the platform CollectionInfo of an accessibility node. An explicit COLLECTION_INFO
     * entry wins; otherwise a SELECTABLE_GROUP node with at least one child carrying SELECTED is
     * reported as one row or one column sized by those children; any other node gets no collection
     * info at all.
     */
    public static final void setCollectionInfo(NodeInfoCompat nodeInfo, SemanticsNode node) {
        AccessibilityNodeInfo info = nodeInfo.info;
        SemanticsConfiguration config = node.getConfig();
        SemanticsPropertyKey collectionKey = SemanticsProperties.COLLECTION_INFO;
        // The cast assumes whatever is stored under COLLECTION_INFO is a CollectionSpec; a null
        // result means the key is absent and the selectable-group path is tried.
        CollectionSpec collectionSpec = (CollectionSpec) config.props.get(collectionKey);
        // Non-hierarchical, without selection.
        if (collectionSpec != null) {
            info.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(collectionSpec.rowCount,
                    collectionSpec.columnCount, false, AccessibilityNodeInfo.CollectionInfo.SELECTION_MODE_NONE));
            return;
        }
        // Stays empty unless SELECTABLE_GROUP is present; a child counts when SELECTED is present
        // as a key in its config, whatever value it holds.
        ArrayList selectedChildren = new ArrayList<>();
        SemanticsConfiguration groupConfig = node.getConfig();
        SemanticsPropertyKey groupKey = SemanticsProperties.SELECTABLE_GROUP;
        Object groupValue = groupConfig.props.get(groupKey);
        if (groupValue != null) {
            List children = SemanticsNode.childrenOf(4, node);
            int size = children.size();
            for (int index = 0; index < size; index++) {
                SemanticsNode child = (SemanticsNode) children.get(index);
                SemanticsConfiguration childConfig = child.getConfig();
                SemanticsPropertyKey selectedKey = SemanticsProperties.SELECTED;
                if (childConfig.props.containsKey(selectedKey)) {
                    selectedChildren.add(child);
                }
            }
        }
        // Example: three selectable tabs whose centres run left to right make
        // isLaidOutHorizontally true, giving rows 1 and columns 3; three stacked entries give rows
        // 3 and columns 1. One child returns true without measuring, so it is reported as 1 by 1.
        if (!selectedChildren.isEmpty()) {
            boolean horizontal = isLaidOutHorizontally(selectedChildren);
            int columns = 1;
            int rows;
            if (horizontal) {
                columns = selectedChildren.size();
                rows = 1;
            } else {
                rows = selectedChildren.size();
            }
            // Reported non-hierarchical with selection mode NONE, the same flags as the explicit
            // branch.
            info.setCollectionInfo(AccessibilityNodeInfo.CollectionInfo.obtain(rows, columns, false,
                    AccessibilityNodeInfo.CollectionInfo.SELECTION_MODE_NONE));
        }
    }

    /**
     * then appends the CompositeElement after the elements already in the chain, so the order in
     * which these helpers are applied fixes element order.
     */
    public static final Modifier applyComposite(Modifier modifier, Saver spec, ElementOptions options,
            ElementState state, ElementScope scope) {
        return modifier.then(new CompositeElement(spec, options, state, scope));
    }

    /**
     * Trace.setCounter exists only from API 29; on older releases the value is dropped without
     * error.
     */
    public static final void setTraceCounter(String name, long value) {
        if (Build.VERSION.SDK_INT >= 29) {
            Trace.setCounter(name, value);
        }
    }

    /**
     * Called from Java, the result is the block's value, or Kotlin's suspension marker when the
     * call suspends and resumes later through the continuation.
     */
    public static final Object withContext(CoroutineContext context, Function2 block, Continuation continuation) {
        // Hands on to kotlinx's withContext.
        return BuildersKt.withContext(context, block, continuation);
    }

    /**
     * Clamps value into [0, 1], stores it at out[index] and returns 1 for a usable value, 0
     * otherwise. Values within 1.05e-6 of the range snap to the bound; anything farther out
     * becomes NaN. Examples: 1.0000005 stores 1.0 and returns 1; 1.5 clamps to 1.0, differs by
     * 0.5, so NaN is stored and 0 returned; -0.3 likewise stores NaN.
     */
    public static final int storeClampedFraction(float value, float[] out, int index) {
        float clamped = 0.0F;
        // The negated comparison lets a NaN input through unchanged: NaN < 0, NaN > 1 and the
        // tolerance test are all false, so NaN is stored and 0 returned.
        if (!(value < 0.0F)) {
            clamped = value;
        }
        if (clamped > 1.0F) {
            clamped = 1.0F;
        }
        if (Math.abs(clamped - value) > 1.05e-06F) {
            clamped = Float.NaN;
        }
        out[index] = clamped;
        return !Float.isNaN(clamped) ? 1 : 0;
    }

    /**
     * Shows a card whose colour and content reflect whether the app is exempt from battery
     * optimisation, queried from PowerManager on each execution of the body.
     */
    public static final void batteryOptimizationCard(int changed, Composer composer) {
        composer.startRestartGroup(-2050437542);
        // Starts true and is cleared when no PowerManager is available or the package is not
        // ignoring battery optimisations; it is read only inside the executing branch.
        boolean ignoringOptimizations = true;
        if (composer.shouldExecute(changed & 1, changed != 0)) {
            Context context = (Context) composer.consume(AndroidLocals.LOCAL_CONTEXT);
            PowerManager powerManager = context.getSystemService(PowerManager.class);
            if (powerManager == null || !powerManager.isIgnoringBatteryOptimizations(context.getPackageName())) {
                ignoringOptimizations = false;
            }
            Modifier modifier = Paddings.paddingDefault(SizeModifiers.FILL_WIDTH, 0.0F, 16.0F, 0.0F, 0.0F, 13);
            long color;
            // Each colour branch has its own replace-group key, so switching between the positive
            // and warning colour swaps the group rather than reusing its slots.
            if (ignoringOptimizations) {
                composer.startReplaceGroup(-1559456452);
                color = ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).positiveColor;
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-1559375139);
                color = ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).warningColor;
                composer.endGroup(false);
            }
            // defaults 26 leaves the bit with value 4 clear, so card keeps the colours passed here
            // instead of calling defaultCardColors; the content lambda receives the context and
            // the same flag that chose the colour.
            card(modifier, null, MaterialWidgets.cardColors(color, composer, 0), null,
                    ComposableLambdas.rememberLambda(-2020270260, new BatteryCardContent(context, ignoringOptimizations), composer),
                    composer, 196614, 26);
        } else {
            composer.skipToGroupEnd();
        }
        // The restart block is built from the caller's original changed value, not from any bits
        // computed in the body.
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new IntRestart(changed, (byte) 18);
        }
    }

    /**
     * Wraps content in a surface with a resolved shape, colours and elevation. changed follows the
     * Compose convention: the bit with value 1 forces execution and each parameter then owns three
     * bits (value 4 changed, value 2 unchanged); a set bit in defaults means the caller left that
     * parameter to its default, the value-4 bit standing for colours.
     */
    public static final void card(Modifier modifier, RoundedCornerShape shape, CardColors colors, CardElevation elevation,
            ComposableLambda content, Composer composer, int changed, int defaults) {
        composer.startRestartGroup(1359693790);
        // When the caller gave no state for modifier (bits 6 clear), the composer compares it
        // itself; 0x10 marks the shape slot as unchanged.
        int dirty = ((changed & 6) == 0 ? changed | (composer.changed(modifier) ? 4 : 2) : changed) | 0x10;
        int colorsBits;
        CardColors resolvedColors;
        // Colours are compared only when the caller supplied them; a defaulted colours slot is
        // always marked unchanged with 128.
        if ((defaults & 4) == 0) {
            resolvedColors = colors;
            if (composer.changed(colors)) {
                colorsBits = 256;
            } else {
                colorsBits = 128;
            }
        } else {
            resolvedColors = colors;
            colorsBits = 128;
        }
        int dirtyAll = dirty | colorsBits | 0x6400;
        RoundedCornerShape resolvedShape;
        CardElevation resolvedElevation;
        // The body runs when forced or when any masked slot differs from the all-unchanged pattern
        // 0x12492 (74898). Example: if colours changed, 256 replaces 128, the masked value no
        // longer equals 74898 and the surface is recomposed.
        if (composer.shouldExecute(dirtyAll & 1, (0x12493 & dirtyAll) != 74898)) {
            composer.startDefaults();
            int dirtyFinal;
            // A forced call with valid defaults reuses the previous resolution: the defaults group
            // is skipped and the passed shape and elevation are kept, with the dirty bits of
            // defaulted slots cleared.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                resolvedElevation = elevation;
                dirtyFinal = ((defaults & 4) != 0 ? dirtyAll & ~0x3f0 : dirtyAll & ~0x70) & ~0x1c00;
                resolvedShape = shape;
            } else {
                // Otherwise defaults are resolved here: the shape from CARD_SHAPE, colours from
                // the current scheme only when defaulted, and a new CardElevation from the two
                // BoardWidgets values.
                resolvedShape = ShapesKt.getValue(BoardWidgets.CARD_SHAPE, composer);
                int dirtyDefaults = dirtyAll & ~0x70;
                if ((defaults & 4) != 0) {
                    resolvedColors = MaterialWidgets.defaultCardColors((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme));
                    dirtyDefaults = dirtyAll & ~0x3f0;
                }
                float defaultElevation = BoardWidgets.ELEVATION_DEFAULT;
                float secondaryElevation = BoardWidgets.ELEVATION_SECONDARY;
                resolvedElevation = new CardElevation(defaultElevation, secondaryElevation);
                dirtyFinal = dirtyDefaults & ~0x1c00;
            }
            // startDefaults and endDefaults must bracket exactly this resolution so the composer
            // can skip it on later passes.
            composer.endDefaults();
            long containerColor = resolvedColors.containerColor;
            long contentColor = resolvedColors.contentColor;
            // getClass throws NullPointerException at this point if elevation is null, before the
            // surface is built.
            resolvedElevation.getClass();
            composer.startReplaceGroup(-1763481333);
            composer.startReplaceGroup(167751211);
            // The Dp state is created once with 0 and never written by this function, so the
            // elevation read from it for the surface stays 0 here.
            Object remembered = composer.rememberedValue();
            if (remembered == Composer.EMPTY) {
                remembered = SnapshotStateKt.mutableStateOf(new Dp(0.0F));
                composer.updateRememberedValue(remembered);
            }
            State elevationState = (MutableState) remembered;
            composer.endGroup(false);
            composer.endGroup(false);
            // Only the modifier slot (dirtyFinal & 0xe) is forwarded; the 0xd80000 constant fills
            // in the bits for the surface's remaining slots.
            SurfaceWidget.surface(modifier, resolvedShape, containerColor, contentColor,
                    ((Dp) elevationState.getValue()).value, null,
                    ComposableLambdas.rememberLambda(-97109725, new ColumnContentWrapper(content, (byte) 2), composer),
                    composer, 0xd80000 | dirtyFinal & 0xe, 16);
        } else {
            composer.skipToGroupEnd();
            resolvedShape = shape;
            resolvedElevation = elevation;
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block gets the resolved shape, colours and elevation, so a restart
            // begins from these values rather than from the caller's arguments.
            scope.block = new CardRestart(modifier, resolvedShape, resolvedColors, resolvedElevation, content, changed,
                    defaults);
        }
    }

    /**
     * Job(null) builds a CompletableJob with no parent, so no outer job cancels it and cancelling
     * it reaches only its own children.
     */
    public static CompletableJob newJob() {
        return JobKt.Job(null);
    }

    /**
     * Shows the donations help text and a flow row of buttons spaced 8 dp apart; the buttons'
     * lambda receives the context read here.
     */
    public static final void donationsSection(int changed, Composer composer) {
        composer.startRestartGroup(1409203172);
        if (composer.shouldExecute(changed & 1, changed != 0)) {
            Context context = (Context) composer.consume(AndroidLocals.LOCAL_CONTEXT);
            TextWidget.text(StringResources.stringResource(com.ixvevio.javchess.R.string.donations_help, composer), null,
                    0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    ((Typography) composer.consume(TypographyKt.LocalTypography)).helpStyle, composer, 0, 0, 131070);
            LayoutHelpers.flowRow(Paddings.paddingDefault(Modifier.Companion, 0.0F, 8.0F, 0.0F, 0.0F, 13),
                    new SpacedAligned(8.0F, new AlignmentHelper((byte) 1)), null, null, 0, 0,
                    ComposableLambdas.rememberLambda(654161695, new DonationButtons(context, (byte) 7), composer), composer,
                    1572918, 60);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new IntRestart(changed, (byte) 19);
        }
    }

    /**
     * Shows a flow row of language options with the stored choice marked as selected.
     */
    public static final void languageSelector(int changed, Composer composer) {
        composer.startRestartGroup(-1563613181);
        if (composer.shouldExecute(changed & 1, changed != 0)) {
            Context context = (Context) composer.consume(AndroidLocals.LOCAL_CONTEXT);
            context.getClass();
            // The choice is read from the private preferences file under the key language; nothing
            // in this function writes it.
            SharedPreferences preferences = context.getSharedPreferences("javchess_language", Context.MODE_PRIVATE);
            Object match = null;
            String saved = preferences.getString("language", null);
            // A linear search for the first AppLanguage whose name() equals the stored string
            // exactly. A missing key (null) or a name matching no constant leaves match null, and
            // the selection falls back to SISTEMA.
            Iterator iterator = AppLanguage.ENTRIES.iterator();
            while (iterator.hasNext()) {
                Object candidate = iterator.next();
                if (Intrinsics.areEqual(((AppLanguage) candidate).name(), saved)) {
                    match = candidate;
                    break;
                }
            }
            AppLanguage found = (AppLanguage) match;
            AppLanguage selected = found == null ? AppLanguage.SISTEMA : found;
            String systemLabel = StringResources.stringResource(com.ixvevio.javchess.R.string.language_system, composer);
            // Options are spaced 6 dp apart; the lambda gets the selected language, the context
            // and the localised system label.
            LayoutHelpers.flowRow(null, new SpacedAligned(6.0F, new AlignmentHelper((byte) 1)), null, null, 0, 0,
                    ComposableLambdas.rememberLambda(-1281295960, new LanguageOptions(selected, context, systemLabel, (byte) 3),
                            composer),
                    composer, 1572912, 61);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new IntRestart(changed, (byte) 20);
        }
    }

    /**
     * Shows the about help text and a licences button; when the remembered flag is true it also
     * shows a dialog with the licence text read from a raw resource.
     */
    public static final void aboutSection(int changed, Composer composer) {
        // The outer catch rethrows through sneakyThrow, so an IOException while reading the
        // resource leaves this composable unchecked and unchanged.
        try {
            composer.startRestartGroup(902939335);
            if (composer.shouldExecute(changed & 1, changed != 0)) {
                Context context = (Context) composer.consume(AndroidLocals.LOCAL_CONTEXT);
                // Remembered slots are positional: showLicences, openAction, then inside the
                // dialog branch licencesText and dismissAction. Moving any of these calls would
                // hand one slot's stored value to another.
                Object remembered = composer.rememberedValue();
                TaggedSingleton empty = Composer.EMPTY;
                if (remembered == empty) {
                    remembered = SnapshotStateKt.mutableStateOf(Boolean.FALSE);
                    composer.updateRememberedValue(remembered);
                }
                MutableState showLicences = (MutableState) remembered;
                TextWidget.text(StringResources.stringResource(com.ixvevio.javchess.R.string.about_help, composer), null,
                        0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                        ((Typography) composer.consume(TypographyKt.LocalTypography)).helpStyle, composer, 0, 0,
                        131070);
                Object openAction = composer.rememberedValue();
                if (openAction == empty) {
                    // The button callback is created once, captures showLicences and is reused on
                    // later compositions.
                    openAction = new StateToggle(showLicences, (byte) 18);
                    composer.updateRememberedValue(openAction);
                }
                ComposeSupport.button((Function0) openAction, Paddings.paddingDefault(Modifier.Companion, 0.0F, 8.0F, 0.0F,
                        0.0F, 13), false, null, null, null, null, ComposeSupport.licencesButtonContent, composer,
                        805306422, 508);
                // The dialog branch is its own replace group, so the licence text remembered
                // inside is kept only while the dialog is composed and is read again each time it
                // reopens.
                if ((Boolean) showLicences.getValue()) {
                    composer.startReplaceGroup(85939438);
                    Object licencesText = composer.rememberedValue();
                    if (licencesText == empty) {
                        // Reads the whole resource as UTF-8 in 8192-character chunks into a
                        // StringWriter; read returns -1 at the end, which stops the loop.
                        InputStream stream = context.getResources().openRawResource(com.ixvevio.javchess.R.raw.licencias);
                        stream.getClass();
                        Charset charset = Charsets.UTF_8;
                        InputStreamReader streamReader = new InputStreamReader(stream, charset);
                        BufferedReader reader = new BufferedReader(streamReader, 8192);
                        try {
                            StringWriter writer = new StringWriter();
                            char[] buffer = new char[8192];
                            for (int read = reader.read(buffer); read >= 0; read = reader.read(buffer)) {
                                writer.write(buffer, 0, read);
                            }
                            licencesText = writer.toString();
                            licencesText.getClass();
                        } catch (Throwable error) {
                            try {
                                throw error;
                            } finally {
                                CloseableKt.closeFinally(reader, error);
                            }
                        }
                        // The success-path close, reached only when the copy loop finished without
                        // a throwable.
                        reader.close();
                        composer.updateRememberedValue(licencesText);
                    }
                    String licences = (String) licencesText;
                    Object dismissAction = composer.rememberedValue();
                    if (dismissAction == empty) {
                        dismissAction = new StateToggle(showLicences, (byte) 16);
                        composer.updateRememberedValue(dismissAction);
                    }
                    // The dismiss request and the dismiss button both act on showLicences, the
                    // same state the open button uses.
                    MaterialWidgets.alertDialog((Function0) dismissAction,
                            ComposableLambdas.rememberLambda(912645338, new DismissButton(showLicences, (byte) 5), composer),
                            null, null, ComposeSupport.licencesDialogTitle,
                            ComposableLambdas.rememberLambda(1501924981, new TextContent(licences, (byte) 5), composer), null,
                            0L, 0L, 0L, 0L, null, composer, 1769526, 16284);
                } else {
                    // An empty replace group for the closed state keeps the group count balanced
                    // with the endGroup below.
                    composer.startReplaceGroup(76503131);
                }
                composer.endGroup(false);
            } else {
                composer.skipToGroupEnd();
            }
            RecomposeScopeImpl scope = composer.endRestartGroup();
            if (scope != null) {
                scope.block = new IntRestart(changed, (byte) 17);
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * Emits a divider padded 16 dp above and 8 dp below, then the title in the section style. It
     * runs when forced or when title changed: with title unchanged and no force, dirty & 3 equals
     * 2 and the body is skipped.
     */
    public static final void sectionHeader(String title, Composer composer, int changed) {
        composer.startRestartGroup(-1642592367);
        int dirty = changed | (composer.changed(title) ? 4 : 2);
        if (composer.shouldExecute(dirty & 1, (dirty & 3) != 2)) {
            ComposeSupport.divider(Paddings.paddingDefault(Modifier.Companion, 0.0F, 16.0F, 0.0F, 8.0F, 5), 0.0F, 0L,
                    composer, 6, 6);
            TextWidget.text(title, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    ((Typography) composer.consume(TypographyKt.LocalTypography)).sectionStyle, composer,
                    dirty & 0xe, 0, 131070);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block is built from title and the caller's original changed bits.
            scope.block = new TextContent(title, changed);
        }
    }

    /**
     * Composes the whole settings screen inside one scrolling column, reading every setting from
     * model and writing changes back through method references to its setters.
     */
    public static final void settingsScreen(SettingsModel model, Function0 onBack, Function0 onDiagnostics,
            Modifier modifier, Composer composer, int changed) {
        // getClass makes a null callback fail at once with NullPointerException, before any group
        // is opened.
        onBack.getClass();
        onDiagnostics.getClass();
        composer.startRestartGroup(-410168668);
        // Slots: model (4 or 2), onBack (32 or 16) and onDiagnostics (256 or 128), the callbacks
        // compared by instance; the modifier slot is set by the constant 0xc00.
        int dirty = changed | (composer.changed(model) ? 4 : 2) | (composer.changedInstance(onBack) ? 32 : 16)
                | (composer.changedInstance(onDiagnostics) ? 256 : 128) | 0xc00;
        Modifier resolvedModifier;
        // Skipped only when model and both callbacks are unchanged and no force bit is set, which
        // makes dirty & 0x493 equal 0x492 (1170).
        if (composer.shouldExecute(dirty & 1, (dirty & 0x493) != 1170)) {
            // Each model flow becomes a State here; the values are read further down as each
            // section is emitted.
            State whiteNameState = FlowStates.collectAsState(model.defaultWhiteFlow, composer);
            State blackNameState = FlowStates.collectAsState(model.defaultBlackFlow, composer);
            State validateState = FlowStates.collectAsState(model.validateFlow, composer);
            State boardReversedState = FlowStates.collectAsState(model.boardReversedFlow, composer);
            State keepScreenOnState = FlowStates.collectAsState(model.keepScreenOnFlow, composer);
            State pairedBoardState = FlowStates.collectAsState(model.pairedBoardFlow, composer);
            State boardThemeState = FlowStates.collectAsState(model.boardThemeFlow, composer);
            State pieceStyleState = FlowStates.collectAsState(model.pieceStyleFlow, composer);
            State coordinatesState = FlowStates.collectAsState(model.coordinatesFlow, composer);
            // The column fills the available size, scrolls vertically with a remembered scroll
            // state and has 12 dp padding on every side.
            Modifier scrollModifier = Paddings.padding(ComposeSupport.verticalScroll(SizeModifiers.FILL_SIZE,
                    ComposeSupport.rememberScroll(composer)), 12.0F);
            ColumnMeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ComposeUtils.columnArrangement,
                    SharedKeys.START_ALIGNMENT, composer, 0);
            // Node emission: key hash, current locals and the materialised modifier are taken
            // first, then the node is created while inserting or reused otherwise, and its
            // properties are set as measure policy, locals, key hash, pending updates, modifier.
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap locals = composer.currentLocals();
            Modifier columnModifier = FormSupport.materialize(composer, scrollModifier);
            composer.startNode();
            boolean inserting = composer.inserting;
            NodeFactory factory = ComposeUiNode.CONSTRUCTOR;
            if (inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            BiOperation setPolicy = SharedKeys.SET_MEASURE_POLICY;
            Updater.set(setPolicy, composer, columnPolicy);
            BiOperation setLocals = SharedKeys.SET_LOCALS;
            Updater.set(setLocals, composer, locals);
            Integer hash = keyHash;
            BiOperation setKeyHash = SharedKeys.SET_KEY_HASH;
            Updater.set(setKeyHash, composer, hash);
            Updater.applyPending(composer);
            BiOperation setModifier = SharedKeys.SET_MODIFIER;
            Updater.set(setModifier, composer, columnModifier);
            Alignment centerVertically = SharedKeys.CENTER_VERTICALLY;
            // The title row: the text carries weight 1, so it takes the leftover width and pushes
            // the back button to the end.
            RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(rowArrangement, centerVertically, composer, 48);
            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap rowLocals = composer.currentLocals();
            Modifier.Companion emptyModifier = Modifier.Companion;
            Modifier rowModifier = FormSupport.materialize(composer, emptyModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Updater.set(setPolicy, composer, rowPolicy);
            Updater.set(setLocals, composer, rowLocals);
            Updater.set(setKeyHash, composer, rowKeyHash);
            Updater.applyPending(composer);
            Updater.set(setModifier, composer, rowModifier);
            String title = StringResources.stringResource(com.ixvevio.javchess.R.string.settings, composer);
            TextStyle titleStyle = SharedSupport.typography(composer).titleStyle;
            TextWidget.text(title, new LayoutWeightElement(1.0F, true), 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    titleStyle, composer, 0, 0, 131068);
            // dirty >> 3 & 0xe moves onBack's slot into iconButton's first slot, so the button
            // sees whether its callback changed.
            ComposeSupport.iconButton(onBack, null, false, null, null, null, ComposeSupport.backIconContent, composer,
                    dirty >> 3 & 0xe | 0x30000000);
            // Closes the title row node; the column node stays open until the final
            // endGroup(true).
            composer.endGroup(true);
            sectionHeader(StringResources.stringResource(com.ixvevio.javchess.R.string.section_board, composer), composer, 0);
            String boardName = (String) pairedBoardState.getValue();
            // With no paired board the fallback string is shown; separate replace-group keys keep
            // the two branches apart in the slot table.
            if (boardName == null) {
                composer.startReplaceGroup(949929442);
                boardName = StringResources.stringResource(com.ixvevio.javchess.R.string.no_board_paired, composer);
            } else {
                composer.startReplaceGroup(949929039);
            }
            composer.endGroup(false);
            TextWidget.text(boardName, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    SharedSupport.typography(composer).bodyStyle, composer, 0, 0, 131070);
            String reversedLabel = StringResources.stringResource(com.ixvevio.javchess.R.string.board_reversed, composer);
            boolean reversed = (Boolean) boardReversedState.getValue();
            // modelBits is 4 only when the model slot reports changed; each setter below is
            // rebuilt then, or when its slot is still empty, so stored setters always point at the
            // current model.
            int modelBits = dirty & 0xe;
            int reversedKeyChanged = modelBits != 4 ? 0 : 1;
            Object reversedSetter = composer.rememberedValue();
            TaggedSingleton empty = Composer.EMPTY;
            if (reversedKeyChanged != 0 || reversedSetter == empty) {
                // A one-argument function reference to SettingsModel.setBoardReversed, handed to
                // switchRow as its change callback.
                reversedSetter = new MethodReference(1, model, SettingsModel.class, "setBoardReversed",
                        "setBoardReversed(Z)V", 0, (byte) 6);
                composer.updateRememberedValue(reversedSetter);
            }
            switchRow(reversedLabel, reversed, (Function1) reversedSetter, composer, 0);
            TextWidget.text(StringResources.stringResource(com.ixvevio.javchess.R.string.board_reversed_help, composer),
                    null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, SharedSupport.typography(composer).helpStyle,
                    composer, 0, 0, 131070);
            sectionHeader(StringResources.stringResource(com.ixvevio.javchess.R.string.section_appearance, composer),
                    composer, 0);
            TextWidget.text(StringResources.stringResource(com.ixvevio.javchess.R.string.colours, composer), null, 0L, 0L,
                    null, null, 0L, null, 0L, 0, false, 0, 0, SharedSupport.typography(composer).bodyStyle, composer, 0, 0,
                    131070);
            // Both the theme picker and the piece style picker receive the current theme and the
            // current style.
            BoardTheme boardTheme = (BoardTheme) boardThemeState.getValue();
            PieceStyle pieceStyle = (PieceStyle) pieceStyleState.getValue();
            int themeKeyChanged = modelBits != 4 ? 0 : 1;
            Object themeSetter = composer.rememberedValue();
            if (themeKeyChanged != 0 || themeSetter == empty) {
                themeSetter = new MethodReference(1, model, SettingsModel.class, "setBoardTheme",
                        "setBoardTheme(Lcom/ixvevio/javchess/ui/theme/BoardTheme;)V", 0, (byte) 7);
                composer.updateRememberedValue(themeSetter);
            }
            BoardWidgets.themePicker(0, boardTheme, (Function1) themeSetter, composer, pieceStyle);
            String piecesLabel = StringResources.stringResource(com.ixvevio.javchess.R.string.pieces, composer);
            TextStyle bodyStyle = SharedSupport.typography(composer).bodyStyle;
            TextWidget.text(piecesLabel, Paddings.paddingDefault(emptyModifier, 0.0F, 10.0F, 0.0F, 0.0F, 13), 0L, 0L, null,
                    null, 0L, null, 0L, 0, false, 0, 0, bodyStyle, composer, 48, 0, 131068);
            PieceStyle currentStyle = (PieceStyle) pieceStyleState.getValue();
            BoardTheme currentTheme = (BoardTheme) boardThemeState.getValue();
            int styleKeyChanged = modelBits != 4 ? 0 : 1;
            Object styleSetter = composer.rememberedValue();
            if (styleKeyChanged != 0 || styleSetter == empty) {
                styleSetter = new MethodReference(1, model, SettingsModel.class, "setPieceStyle",
                        "setPieceStyle(Lcom/ixvevio/javchess/ui/theme/PieceStyle;)V", 0, (byte) 8);
                composer.updateRememberedValue(styleSetter);
            }
            BoardWidgets.pieceStylePicker(0, currentTheme, (Function1) styleSetter, composer,
                    currentStyle);
            // The description text comes from the current style's descriptionRes and is
            // re-resolved whenever the body runs.
            String styleDescription = StringResources.stringResource(((PieceStyle) pieceStyleState.getValue()).descriptionRes,
                    composer);
            TextStyle helpStyle = SharedSupport.typography(composer).helpStyle;
            TextWidget.text(styleDescription, Paddings.paddingDefault(emptyModifier, 0.0F, 4.0F, 0.0F, 0.0F, 13), 0L, 0L,
                    null, null, 0L, null, 0L, 0, false, 0, 0, helpStyle, composer, 48, 0, 131068);
            String creditName = ((PieceStyle) pieceStyleState.getValue()).creditName;
            // A credit line appears only when the style names a creator; each branch opens its own
            // group with its own key so the slot layout stays stable.
            if (creditName == null) {
                composer.startReplaceGroup(-615961502);
                composer.endGroup(false);
            } else {
                composer.startReplaceGroup(-615961501);
                String creditText = StringResources.stringResource(com.ixvevio.javchess.R.string.credit,
                        new Object[]{creditName}, composer);
                TextStyle captionStyle = SharedSupport.typography(composer).captionStyle;
                TextWidget.text(creditText, null, ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).accentColor, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, captionStyle, composer, 0, 0, 131066);
                composer.endGroup(false);
            }
            String coordinatesLabel = StringResources.stringResource(com.ixvevio.javchess.R.string.show_coordinates,
                    composer);
            boolean coordinates = (Boolean) coordinatesState.getValue();
            int coordinatesKeyChanged = modelBits != 4 ? 0 : 1;
            Object coordinatesSetter = composer.rememberedValue();
            if (coordinatesKeyChanged != 0 || coordinatesSetter == empty) {
                coordinatesSetter = new MethodReference(1, model, SettingsModel.class, "setCoordinates",
                        "setCoordinates(Z)V", 0, (byte) 9);
                composer.updateRememberedValue(coordinatesSetter);
            }
            switchRow(coordinatesLabel, coordinates, (Function1) coordinatesSetter, composer, 0);
            sectionHeader(StringResources.stringResource(com.ixvevio.javchess.R.string.section_recording, composer),
                    composer, 0);
            String validateLabel = StringResources.stringResource(com.ixvevio.javchess.R.string.validate_legal, composer);
            boolean validate = (Boolean) validateState.getValue();
            int validateKeyChanged = modelBits != 4 ? 0 : 1;
            Object validateSetter = composer.rememberedValue();
            if (validateKeyChanged != 0 || validateSetter == empty) {
                validateSetter = new MethodReference(1, model, SettingsModel.class, "setValidate", "setValidate(Z)V", 0,
                        (byte) 10);
                composer.updateRememberedValue(validateSetter);
            }
            switchRow(validateLabel, validate, (Function1) validateSetter, composer, 0);
            // The help line switches between validate_on_help and validate_off_help according to
            // the current validate value.
            TextWidget.text(StringResources.stringResource(((Boolean) validateState.getValue()).booleanValue()
                    ? com.ixvevio.javchess.R.string.validate_on_help
                    : com.ixvevio.javchess.R.string.validate_off_help, composer), null, 0L, 0L, null, null, 0L, null, 0L,
                    0, false, 0, 0, SharedSupport.typography(composer).helpStyle, composer, 0, 0, 131070);
            String screenLabel = StringResources.stringResource(com.ixvevio.javchess.R.string.keep_screen_on, composer);
            boolean keepScreenOn = (Boolean) keepScreenOnState.getValue();
            int screenKeyChanged = modelBits != 4 ? 0 : 1;
            Object screenSetter = composer.rememberedValue();
            if (screenKeyChanged != 0 || screenSetter == empty) {
                screenSetter = new MethodReference(1, model, SettingsModel.class, "setKeepScreenOn",
                        "setKeepScreenOn(Z)V", 0, (byte) 11);
                composer.updateRememberedValue(screenSetter);
            }
            switchRow(screenLabel, keepScreenOn, (Function1) screenSetter, composer, 0);
            sectionHeader(StringResources.stringResource(com.ixvevio.javchess.R.string.section_names, composer), composer, 0);
            // The default player names are edited in full-width outlined fields whose changes go
            // straight to the model's name setters.
            String whiteName = (String) whiteNameState.getValue();
            int whiteKeyChanged = modelBits != 4 ? 0 : 1;
            Object whiteSetter = composer.rememberedValue();
            if (whiteKeyChanged != 0 || whiteSetter == empty) {
                whiteSetter = new MethodReference(1, model, SettingsModel.class, "setDefaultWhite",
                        "setDefaultWhite(Ljava/lang/String;)V", 0, (byte) 12);
                composer.updateRememberedValue(whiteSetter);
            }
            FillElement fillWidth = SizeModifiers.FILL_WIDTH;
            // Full width with 4 dp padding above and below each field.
            Modifier whiteFieldModifier = Paddings.paddingSymmetric(fillWidth, 0.0F, 4.0F, 1);
            FormSupport.outlinedTextField(whiteName, (Function1) whiteSetter, whiteFieldModifier, false, null,
                    ComposeSupport.whiteNameLabel, null, null, null, true, 0, 0, null, null, composer, 1573248, 8257464);
            String blackName = (String) blackNameState.getValue();
            int blackKeyChanged = modelBits != 4 ? 0 : 1;
            Object blackSetter = composer.rememberedValue();
            if (blackKeyChanged != 0 || blackSetter == empty) {
                blackSetter = new MethodReference(1, model, SettingsModel.class, "setDefaultBlack",
                        "setDefaultBlack(Ljava/lang/String;)V", 0, (byte) 5);
                composer.updateRememberedValue(blackSetter);
            }
            Modifier blackFieldModifier = Paddings.paddingSymmetric(fillWidth, 0.0F, 4.0F, 1);
            FormSupport.outlinedTextField(blackName, (Function1) blackSetter, blackFieldModifier, false, null,
                    ComposeSupport.blackNameLabel, null, null, null, true, 0, 0, null, null, composer, 1573248, 8257464);
            TextWidget.text(StringResources.stringResource(com.ixvevio.javchess.R.string.names_help, composer), null, 0L,
                    0L, null, null, 0L, null, 0L, 0, false, 0, 0, SharedSupport.typography(composer).helpStyle, composer,
                    0, 0, 131070);
            sectionHeader(StringResources.stringResource(com.ixvevio.javchess.R.string.section_language, composer),
                    composer, 0);
            // The language, donations, battery and about sections are called with changed 0, so
            // each decides on its own whether to skip.
            languageSelector(0, composer);
            TextWidget.text(StringResources.stringResource(com.ixvevio.javchess.R.string.language_help, composer), null,
                    0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, SharedSupport.typography(composer).helpStyle,
                    composer, 0, 0, 131070);
            sectionHeader(StringResources.stringResource(com.ixvevio.javchess.R.string.section_donations, composer),
                    composer, 0);
            donationsSection(0, composer);
            batteryOptimizationCard(0, composer);
            sectionHeader(StringResources.stringResource(com.ixvevio.javchess.R.string.section_about, composer), composer, 0);
            aboutSection(0, composer);
            sectionHeader(StringResources.stringResource(com.ixvevio.javchess.R.string.section_diagnostics, composer),
                    composer, 0);
            TextWidget.text(StringResources.stringResource(com.ixvevio.javchess.R.string.diagnostics_help, composer), null,
                    0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, SharedSupport.typography(composer).helpStyle,
                    composer, 0, 0, 131070);
            // dirty >> 6 & 0xe moves onDiagnostics's slot into button's first slot.
            ComposeSupport.button(onDiagnostics, Paddings.paddingDefault(emptyModifier, 0.0F, 6.0F, 0.0F, 0.0F, 13), false,
                    null, null, null, null, ComposeSupport.diagnosticsButtonContent, composer,
                    dirty >> 6 & 0xe | 0x30000030, 508);
            // Closes the column node opened at the top of the body.
            composer.endGroup(true);
            // After the body ran the restart block receives Modifier.Companion; after a skip it
            // receives the modifier that was passed in.
            resolvedModifier = emptyModifier;
        } else {
            composer.skipToGroupEnd();
            resolvedModifier = modifier;
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new SettingsRestart(model, onBack, onDiagnostics, resolvedModifier, changed, (byte) 6);
        }
    }

    /**
     * Emits one full-width row with the label on one side and a toggle bound to checked and
     * onCheckedChange.
     */
    public static final void switchRow(String label, boolean checked, Function1 onCheckedChange, Composer composer,
            int changed) {
        composer.startRestartGroup(2046971471);
        // Slots: label 4/2, checked 32/16, callback 256/128. Example: all unchanged and no force
        // gives dirty & 0x93 = 2 + 16 + 128 = 146, so the body is skipped; flipping checked sets
        // 32 instead of 16 and it runs.
        int dirty = changed | (composer.changed(label) ? 4 : 2) | (composer.changedBoolean(checked) ? 32 : 16)
                | (composer.changedInstance(onCheckedChange) ? 256 : 128);
        if (composer.shouldExecute(dirty & 1, (dirty & 0x93) != 146)) {
            Modifier rowModifier = Paddings.paddingSymmetric(SizeModifiers.FILL_WIDTH, 0.0F, 4.0F, 1);
            Alignment centerVertically = SharedKeys.CENTER_VERTICALLY;
            // The row has 4 dp vertical padding and its children centred vertically.
            RowMeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(spaceBetweenArrangement, centerVertically, composer, 54);
            int keyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap locals = composer.currentLocals();
            Modifier materialized = FormSupport.materialize(composer, rowModifier);
            composer.startNode();
            if (composer.inserting) {
                composer.createNode(ComposeUiNode.CONSTRUCTOR);
            } else {
                composer.useNode();
            }
            Updater.set(SharedKeys.SET_MEASURE_POLICY, composer, rowPolicy);
            Updater.set(SharedKeys.SET_LOCALS, composer, locals);
            Integer hash = keyHash;
            Updater.set(SharedKeys.SET_KEY_HASH, composer, hash);
            Updater.applyPending(composer);
            Updater.set(SharedKeys.SET_MODIFIER, composer, materialized);
            TextWidget.text(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    ((Typography) composer.consume(TypographyKt.LocalTypography)).labelStyle, composer,
                    dirty & 0xe, 0, 131070);
            // dirty >> 3 & 0x7e shifts the checked and callback slots into the toggle's first two
            // slots.
            SwitchWidget.toggle(checked, onCheckedChange, null, false, null, composer, dirty >> 3 & 0x7e);
            composer.endGroup(true);
        } else {
            composer.skipToGroupEnd();
        }
        RecomposeScopeImpl scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new SwitchRowRestart(label, checked, onCheckedChange, changed);
        }
    }

    /**
     * Appends a ConfigElement after the elements already in the chain.
     */
    public static final Modifier applyConfig(Modifier modifier, ElementConfig config) {
        return modifier.then(new ConfigElement(config));
    }

    // True when the summed centre distances between neighbours are larger along x than along y
    public static final boolean isLaidOutHorizontally(ArrayList nodes) {
        // Fewer than two nodes return true without measuring. Each centre is a packed long: high
        // 32 bits hold x and low 32 bits hold y as float bits. Example: centres (0,0), (50,2),
        // (100,1) give deltas (50,2) and (50,1), total (100,3), and 3 < 100 returns true; centres
        // (0,0), (1,40), (0,80) total (2,80) and return false; equal totals return false.
        if (nodes.size() >= 2) {
            List deltas;
            if (nodes.size() <= 1) {
                deltas = CollectionsKt.emptyList();
            } else {
                ArrayList differences = new ArrayList<>();
                Object previous = nodes.get(0);
                int last = nodes.size() - 1;
                int index = 0;
                while (index < last) {
                    index++;
                    Object current = nodes.get(index);
                    SemanticsNode node = (SemanticsNode) current;
                    SemanticsNode previousNode = (SemanticsNode) previous;
                    float dx = Math.abs(Float.intBitsToFloat((int) (previousNode.getBoundsInRoot().getCenter() >> 32))
                            - Float.intBitsToFloat((int) (node.getBoundsInRoot().getCenter() >> 32)));
                    float dy = Math.abs(Float.intBitsToFloat((int) (previousNode.getBoundsInRoot().getCenter() & 0xffffffffL))
                            - Float.intBitsToFloat((int) (node.getBoundsInRoot().getCenter() & 0xffffffffL)));
                    // dx and dy are absolute, so neighbours that step back along an axis still add
                    // to that axis's total rather than cancelling.
                    long packed = (long) Float.floatToRawIntBits(dx) << 32 | Float.floatToRawIntBits(dy) & 0xffffffffL;
                    differences.add(new Offset(packed));
                    previous = current;
                }
                deltas = differences;
            }
            long total;
            // A single pair needs no reduction. More pairs are combined left to right with
            // Offset.plus.
            if (deltas.size() == 1) {
                total = ((Offset) CollectionsKt.first(deltas)).packedValue;
            } else {
                if (deltas.isEmpty()) {
                    Errors.unsupported("Empty collection can't be reduced.");
                }
                Object accumulated = CollectionsKt.first(deltas);
                int lastIndex = deltas.size() - 1;
                if (1 <= lastIndex) {
                    int position = 1;
                    while (true) {
                        long next = ((Offset) deltas.get(position)).packedValue;
                        long combined = Offset.plus(((Offset) accumulated).packedValue, next);
                        accumulated = new Offset(combined);
                        if (position == lastIndex) {
                            break;
                        }
                        position++;
                    }
                }
                total = ((Offset) accumulated).packedValue;
            }
            float totalX = Float.intBitsToFloat((int) (total >> 32));
            // Returns false unless the y total is strictly smaller than the x total.
            if (!(Float.intBitsToFloat((int) (total & 0xffffffffL)) < totalX)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Closes resource after a block that may have failed with cause, keeping cause as the primary
     * error.
     */
    public static final void closeFinally(ClosableResource resource, Throwable cause) {
        try {
            // A null resource leaves nothing to do.
            if (resource != null) {
                // With a cause, close is tried whatever the resource's type; a close failure is
                // attached to cause as suppressed and the method returns normally, leaving the
                // caller to rethrow cause.
                if (cause != null) {
                    try {
                        resource.close();
                        return;
                    } catch (Throwable closeError) {
                        ExceptionsKt.addSuppressed(cause, closeError);
                        return;
                    }
                }
                // Without a cause an AutoCloseable is simply closed, and a close failure
                // propagates.
                if (resource instanceof AutoCloseable) {
                    resource.close();
                } else {
                    if (!(resource instanceof ExecutorService)) {
                        // A resource that is neither AutoCloseable nor an ExecutorService is
                        // rejected with IllegalArgumentException.
                        throw new IllegalArgumentException();
                    }
                    ExecutorService service = (ExecutorService) resource;
                    // The common ForkJoinPool is left running; any other service is shut down and
                    // awaited in one-day steps until it reports termination.
                    if (service != ForkJoinPool.commonPool()) {
                        boolean terminated = service.isTerminated();
                        if (!terminated) {
                            service.shutdown();
                            int interrupted = 0;
                            while (!terminated) {
                                try {
                                    terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                                } catch (InterruptedException interruption) {
                                    // The first interrupt escalates to shutdownNow and later
                                    // interrupts just keep waiting; the interrupt flag is set
                                    // again once waiting ends, since catching InterruptedException
                                    // had cleared it.
                                    if (interrupted == 0) {
                                        service.shutdownNow();
                                        interrupted = 1;
                                    }
                                }
                            }
                            if (interrupted != 0) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                }
            }
        } catch (Throwable ex) {
            // sneakyThrow lets checked exceptions from close leave unchanged without a throws
            // clause.
            throw sneakyThrow(ex);
        }
    }

    // Bit 1: synthesize weight, bit 2: synthesize italic
    public static final int synthesisFlags(FontWeight weight, int style) {
        // Bold counts when the weight is at least BOLD_THRESHOLD's weight; italic counts only for
        // style 1. Examples: a weight at the threshold with style 1 returns 3; a lighter weight
        // with style 0 returns 0.
        FontWeight threshold = FontWeight.BOLD_THRESHOLD;
        int bold;
        if (Intrinsics.compare(weight.weight, threshold.weight) >= 0) {
            bold = 1;
        } else {
            bold = 0;
        }
        int italic;
        if (style == 1) {
            italic = 1;
        } else {
            italic = 0;
        }
        if (italic != 0 && bold != 0) {
            return 3;
        }
        if (bold != 0) {
            return 1;
        }
        if (italic != 0) {
            return 2;
        }
        return 0;
    }

    /**
     * Builds the filled chevron-right vector once and caches it in cachedChevronRight.
     */
    public static final ImageVector chevronRightIcon() {
        ImageVector cached = ComposeUtils.cachedChevronRight;
        if (cached != null) {
            return cached;
        }
        // A 24 by 24 dp icon drawn on a 24 by 24 viewport.
        ImageVector.Builder builder = new ImageVector.Builder("Filled.ChevronRight", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
        int fillType = VectorDefaults.DEFAULT_FILL_TYPE;
        SolidColor brush = new SolidColor(Color.BLACK);
        ArrayList path = new ArrayList<>(32);
        // Path trace: (10,6) to (8.59,7.41) to (13.17,12); the relative step (-4.58,4.59) reaches
        // (8.59,16.59); then (10,18); the relative step (6,-6) reaches (16,12); closing returns to
        // (10,6), giving a right-pointing chevron.
        path.add(new MoveTo(10.0F, 6.0F));
        path.add(new LineTo(8.59F, 7.41F));
        path.add(new LineTo(13.17F, 12.0F));
        path.add(new RelativeLineTo(-4.58F, 4.59F));
        path.add(new LineTo(10.0F, 18.0F));
        path.add(new RelativeLineTo(6.0F, -6.0F));
        path.add(PathClose.INSTANCE);
        // The path is filled with solid black.
        ImageVector.Builder.addPath(builder, path, brush);
        return ComposeUtils.cachedChevronRight = builder.build();
    }

    /**
     * True when the node's role is not EXCLUDED_ROLE and it has a primary or a secondary action;
     * either action is enough.
     */
    public static final boolean hasClickAction(SemanticsConfiguration config) {
        SemanticsPropertyKey roleKey = SemanticsProperties.ROLE;
        PropertyMap props = config.props;
        Object role = props.get(roleKey);
        return !Intrinsics.areEqual(role, SharedKeys.EXCLUDED_ROLE)
                && (props.contains(SemanticsActions.ACTION_PRIMARY) || props.contains(SemanticsActions.ACTION_SECONDARY));
    }

    public static final Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block) {
        // Hands on to kotlinx's launch.
        return BuildersKt.launch(scope, context, start, block);
    }

    /**
     * Examples: mask 0 keeps the given context and starts UNDISPATCHED; mask 3 uses
     * EmptyCoroutineContext and starts DEFAULT. No start can be chosen other than through the
     * mask.
     */
    public static Job launchDefault(CoroutineScope scope, CoroutineContext context, Function2 block,
            int mask) {
        // Mask bit 1 replaces context with EmptyCoroutineContext. Mask bit 2 picks DEFAULT start, and
        // otherwise the start is UNDISPATCHED.
        return launch(scope, (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context,
                (mask & 2) != 0 ? CoroutineStart.DEFAULT : CoroutineStart.UNDISPATCHED, block);
    }

    /**
     * Appends a CallbackElement wrapping callback after the elements already in the chain.
     */
    public static final Modifier withCallback(Modifier modifier, ModifierCallback callback) {
        return modifier.then(new CallbackElement(callback));
    }

    /**
     * Appends an ActionElement wrapping action after the elements already in the chain.
     */
    public static final Modifier withAction(Modifier modifier, Function1 action) {
        return modifier.then(new ActionElement(action));
    }

    // Places the children centred in the available space
    public static void placeCenter(int totalSize, int[] sizes, int[] outPositions, boolean reverse) {
        // Writes one start position per child into outPositions, which must be at least as long as
        // sizes.
        int index = 0;
        int consumed = 0;
        for (int size : sizes) {
            consumed += size;
        }
        // Free space is halved as a float and each position rounded. Example: totalSize 100, sizes
        // [20, 30] give 25 and 45; totalSize 101 gives 25.5 and 55.5, rounded to 26 and 56.
        float current = (totalSize - consumed) / 2.0F;
        if (!reverse) {
            int length = sizes.length;
            int outIndex = 0;
            while (index < length) {
                int size = sizes[index];
                outPositions[outIndex] = Math.round(current);
                current += (float) size;
                index++;
                outIndex++;
            }
        } else {
            // Reverse lays children out from the last one: with totalSize 100 and sizes [20, 30],
            // index 1 gets 25 and index 0 gets 55.
            for (int position = sizes.length - 1; -1 < position; position--) {
                int size = sizes[position];
                outPositions[position] = Math.round(current);
                current += (float) size;
            }
        }
    }

    // Places the children one after another from the start
    public static void placeStart(int[] sizes, int[] outPositions, boolean reverse) {
        // Each child starts where the previous one ended, beginning at 0.
        int index = 0;
        if (!reverse) {
            int length = sizes.length;
            int outIndex = 0;
            int current = 0;
            while (index < length) {
                int size = sizes[index];
                outPositions[outIndex] = current;
                current += size;
                index++;
                outIndex++;
            }
        } else {
            // Reverse reuses index as the running offset: sizes [10, 20] give index 1 position 0
            // and index 0 position 20.
            for (int position = sizes.length - 1; -1 < position; position--) {
                int size = sizes[position];
                outPositions[position] = index;
                index += size;
            }
        }
    }

    // Places the children one after another so that the last ends at the end
    public static void placeEnd(int totalSize, int[] sizes, int[] outPositions, boolean reverse) {
        int index = 0;
        int consumed = 0;
        for (int size : sizes) {
            consumed += size;
        }
        // The run starts at totalSize minus the summed sizes, so the last child ends at totalSize;
        // if the children overflow, the start is negative. Example: totalSize 100, sizes [10, 20]
        // give 70 and 80.
        int current = totalSize - consumed;
        if (!reverse) {
            int length = sizes.length;
            int outIndex = 0;
            while (index < length) {
                int size = sizes[index];
                outPositions[outIndex] = current;
                current += size;
                index++;
                outIndex++;
            }
        } else {
            // Reverse starts from the last child: sizes [10, 20] give index 1 position 70 and
            // index 0 position 90.
            for (int position = sizes.length - 1; -1 < position; position--) {
                int size = sizes[position];
                outPositions[position] = current;
                current += size;
            }
        }
    }

    // Spreads the free space evenly between the children
    public static void placeSpaceBetween(int totalSize, int[] sizes, int[] outPositions, boolean reverse) {
        // Empty sizes write nothing.
        if (sizes.length != 0) {
            int index = 0;
            int consumed = 0;
            for (int size : sizes) {
                consumed += size;
            }
            // The gap divides free space by the number of spaces between children, at least 1.
            // Example: totalSize 100, sizes [10, 20, 30] give gap 20 and positions 0, 30 and 70;
            // oversized children give a negative gap and overlap.
            float gap = (float) (totalSize - consumed) / Math.max(sizes.length - 1, 1);
            float current;
            // A single child sits at 0 normally and at the end in reverse: totalSize 100 and size
            // [40] give 60.
            if (reverse && sizes.length == 1) {
                current = gap;
            } else {
                current = 0.0F;
            }
            if (!reverse) {
                int length = sizes.length;
                int outIndex = 0;
                while (index < length) {
                    int size = sizes[index];
                    outPositions[outIndex] = Math.round(current);
                    current += size + gap;
                    index++;
                    outIndex++;
                }
            } else {
                for (int position = sizes.length - 1; -1 < position; position--) {
                    int size = sizes[position];
                    outPositions[position] = Math.round(current);
                    current += size + gap;
                }
            }
        }
    }

    /**
     * A DispatchedContinuation goes through its dispatcher or the thread's event loop. Any other
     * continuation is resumed directly at the end.
     */
    public static final void resumeCancellable(Continuation continuation, Object result) {
        // Hands on to kotlinx's resumeCancellableWith.
        DispatchedContinuationKt.resumeCancellableWith(continuation, result);
    }

    /**
     * Any throwable from the dispatcher is rethrown as a DispatchException carrying the dispatcher
     * and context. withContext unwraps it back to the original cause.
     */
    public static final void safeDispatch(CoroutineDispatcher dispatcher, CoroutineContext context, Runnable runnable) {
        // The inner catch wraps the dispatcher's failure; the outer catch then rethrows that
        // DispatchException unchanged through sneakyThrow.
        try {
            try {
                dispatcher.dispatch(context, runnable);
                return;
            } catch (Throwable error) {
                throw new DispatchException(error, dispatcher, context);
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    /**
     * Asks the dispatcher whether dispatch is needed; any throwable from it is wrapped in a
     * DispatchException with the dispatcher and context, exactly as in safeDispatch.
     */
    public static final boolean safeIsDispatchNeeded(CoroutineDispatcher dispatcher, CoroutineContext context) {
        try {
            try {
                return dispatcher.isDispatchNeeded(context);
            } catch (Throwable error) {
                throw new DispatchException(error, dispatcher, context);
            }
        } catch (Throwable ex) {
            throw sneakyThrow(ex);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter T is unchecked and erased, so any throwable, checked ones
        // included, is thrown as is; callers write throw sneakyThrow(ex) so the compiler sees the
        // statement end, and the RuntimeException return is never produced.
        throw (T) thrown;
    }
}
