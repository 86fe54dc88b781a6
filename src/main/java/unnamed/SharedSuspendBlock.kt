/*
 * Implements six suspend bodies in one class, picked by selector. They stream a store's data to a
 * collector, fill a blank name pair from settings, load every setting plus a bonded Bluetooth
 * board label, join a job before running a block, wrap a task body in before and after hooks, and
 * sync observed tables inside a database transaction. call casts its first argument and asks
 * create for a fresh copy holding the same target and the call value, then runs that copy's
 * invokeSuspend. Each body is a state machine: label records the resume point, captured and extra
 * carry values that must outlive a suspension, and each resume re-enters invokeSuspend with the
 * suspended call's result.
 */
package unnamed

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.pm.PackageManager
import android.os.Build
import android.os.Process
import java.util.ArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Two-argument suspend block shared by several callers; [selector] picks which body runs.
 */
class SharedSuspendBlock : ContinuationBase, TwoArgFunction {
    /**
     * Resume point of the running body. 0 means first entry, and every body sets label before each
     * call that may suspend, so that the next invokeSuspend jumps past that call.
     */
    @JvmField var label: Byte = 0
    /**
     * Fixed at construction. It chooses the branch in call, create and invokeSuspend, and 5 is the
     * kind create gives the table sync body.
     */
    @JvmField val selector: Byte
    /**
     * Per-run slot. It holds the call value placed there by create (collector, scope or
     * connection) or, for selector 4, the runner, and bodies also park locals in it across
     * suspensions.
     */
    @JvmField var captured: Any? = null
    /**
     * Owner of the work, set once: store, view model, settings model, block, task body or table
     * tracker, depending on selector.
     */
    @JvmField val target: Any?
    @JvmField var extra: Any? = null

    /**
     * Selector 3 keeps the job in extra and the block in target. The scope arrives later through
     * create.
     */
    constructor(job: Job?, block: TwoArgFunction?, continuation: Continuation<Any?>?) : super(2, continuation) {
        selector = 3
        extra = job
        target = block
    }

    /**
     * Selector 4 keeps the runner in captured and the body in target. create rebuilds from these
     * two fields and ignores the call value.
     */
    constructor(runner: TaskRunner?, body: TaskBody?, continuation: Continuation<Any?>?) : super(2, continuation) {
        selector = 4
        captured = runner
        target = body
    }

    /**
     * Used for selectors 0, 1, 2 and 5. invokeSuspend runs the table sync body for any kind outside 0 to 4.
     */
    constructor(value: Any?, continuation: Continuation<Any?>?, kind: Byte) : super(2, continuation) {
        // No cast happens here. target is cast to the selector's type only in create and
        // invokeSuspend, so a mismatched value fails there.
        selector = kind
        target = value
    }

    /**
     * Every branch does the same thing and differs only in how p1 is cast: a collector for 0, a
     * coroutine scope for 1 to 4, and a database connection for any other selector. p2 is the
     * caller's continuation, which the new copy completes.
     */
    override fun call(p1: Any?, p2: Any?): Any? {
        val selector = this.selector
        val unit = Unit
        when (selector.toInt()) {
            0 -> {
                val collector = p1 as ValueCollector?
                return (create(p2 as Continuation<Any?>?, collector) as SharedSuspendBlock).invokeSuspend(unit)
            }
            1 -> {
                val scope = p1 as CoroutineScope?
                return (create(p2 as Continuation<Any?>?, scope) as SharedSuspendBlock).invokeSuspend(unit)
            }
            2 -> {
                val scope = p1 as CoroutineScope?
                return (create(p2 as Continuation<Any?>?, scope) as SharedSuspendBlock).invokeSuspend(unit)
            }
            3 -> {
                val scope = p1 as CoroutineScope?
                return (create(p2 as Continuation<Any?>?, scope) as SharedSuspendBlock).invokeSuspend(unit)
            }
            4 -> {
                val scope = p1 as CoroutineScope?
                return (create(p2 as Continuation<Any?>?, scope) as SharedSuspendBlock).invokeSuspend(unit)
            }
            else -> {
                val connection = p1 as DatabaseConnection?
                return (create(p2 as Continuation<Any?>?, connection) as SharedSuspendBlock).invokeSuspend(unit)
            }
        }
    }

    /**
     * Always returns a new block rather than this one, so each call gets its own label, captured
     * and extra. Selectors 1 and 4 drop value, while 0, 2, 3 and 5 keep it in captured.
     */
    override fun create(continuation: Continuation<Any?>?, value: Any?): Continuation<Any?> {
        val selector = this.selector
        val target = this.target
        when (selector.toInt()) {
            0 -> {
                val copy = SharedSuspendBlock(target as StoreImpl?, continuation, 0.toByte())
                copy.captured = value
                return copy
            }
            1 -> return SharedSuspendBlock(target as BoardViewModel?, continuation, 1.toByte())
            2 -> {
                val copy = SharedSuspendBlock(target as SettingsModel?, continuation, 2.toByte())
                copy.captured = value
                return copy
            }
            3 -> {
                val copy = SharedSuspendBlock(extra as Job?, target as TwoArgFunction?, continuation)
                copy.captured = value
                return copy
            }
            4 -> return SharedSuspendBlock(captured as TaskRunner?, target as TaskBody?, continuation)
            else -> {
                // Any selector outside 0 to 4 is rebuilt as kind 5, the table sync body.
                val copy = SharedSuspendBlock(target as TableTracker?, continuation, 5.toByte())
                copy.captured = value
                return copy
            }
        }
    }

    /**
     * Entered once from call and again on each resume. result is the value or failure of the call
     * that suspended, and each body rethrows a failure before using the value.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val selector = this.selector
        var returnValue: Any? = null
        when (selector.toInt()) {
            // Emits the store's current data to the collector, then follows its updates.
            0 -> {
                val unit: Any = Unit
                val store = target as StoreImpl
                // captured is cleared before the follow-up collect, so it is null on the label 4 resume.
                val collector = captured as ValueCollector?
                val suspended: Any = COROUTINE_SUSPENDED
                // States are 0 for first entry, 1 after startup (no call suspends there), 2 after
                // readState, 3 after the current data was emitted, and 4 after the follow-up
                // collect finished.
                val state = label.toInt()
                var current: StoreState? = null
                run emitted@{
                    var readResult: Any? = null
                    run read@{
                        var startResult: Any?
                        if (state != 0) {
                            if (state != 1) {
                                if (state != 2) {
                                    if (state != 3) {
                                        if (state == 4) {
                                            Results.throwOnFailure(result)
                                            return unit
                                        }
                                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                                    }
                                    // On the label 3 resume, the DataState emitted before
                                    // suspending is restored from extra, so the follow-up flow can
                                    // still be built from it.
                                    current = extra as DataState?
                                    Results.throwOnFailure(result)
                                    return@emitted
                                }
                                Results.throwOnFailure(result)
                                readResult = result
                                return@read
                            }
                            Results.throwOnFailure(result)
                            startResult = result
                        } else {
                            Results.throwOnFailure(result)
                            Preconditions.check(store.startup.state)
                            captured = collector
                            // Label 1 is recorded, but nothing suspends at it; control falls
                            // straight through to the read with startResult null.
                            label = 1
                            startResult = null
                        }
                        val startToken = startResult as StartToken?
                        captured = collector
                        label = 2
                        // Reads the store's current state. On a suspension, the state comes back
                        // as result on the label 2 resume and is handled by the same checks below.
                        readResult = store.readState(this)
                        if (readResult == suspended) {
                            return suspended
                        }
                    }
                    val readState = readResult as StoreState?
                    current = readState
                    // Only a DataState goes on to be emitted. A FinalState ends the block with
                    // Unit, a ReadErrorState rethrows its error, and uninitialized or intermediate
                    // states raise IllegalStateException.
                    if (readState !is DataState) {
                        if (readState !is UninitializedState) {
                            if (readState is ReadErrorState) {
                                throw readState.error
                            }
                            if (readState !is FinalState) {
                                if (readState is IntermediateState) {
                                    throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                                }
                                throw NoWhenBranchMatchedException()
                            }
                            return unit
                        }
                        throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    }
                    val data = readState
                    val value = data.value
                    // The collector and the emitted DataState are saved so that the label 3 resume
                    // can rebuild current and start the follow-up flow from it.
                    captured = collector
                    extra = data
                    label = 3
                    if (collector!!.emit(value, this) == suspended) {
                        return suspended
                    }
                }
                // The follow-up chain starts from the data holder's state flow and is layered in
                // the order built here. current, the value already emitted, is handed to DataStep.
                val dataFlow = store.dataHolder.state
                val readStep = StoreReadStep(store, null, 1.toByte())
                val startedFlow = ChainedFlow(readStep, dataFlow)
                val filterStep = FlowStepLambda(2, null, 0.toByte())
                val filtered = FlowOperator(startedFlow, filterStep, 6.toByte())
                val dataStep = DataStep(current as DataState?, null, 2.toByte())
                val chained = ChainedFlow(filtered, dataStep)
                val mapped = MappedFlow(chained, 8.toByte())
                val completionStep = CompletionStep(store, null)
                val completion = CompletionFlow(mapped, completionStep)
                // Both slots are cleared before the collect, so this block no longer keeps the
                // collector or the emitted state while collecting. The label 4 resume only checks
                // for failure.
                captured = null
                extra = null
                label = 4
                // A FailingCollector aborts with its stored error before anything is collected.
                if (collector is FailingCollector) {
                    throw collector.error
                }
                // Collects into the same collector that got the first emission. If the collect
                // completes without suspending, the block returns Unit at once.
                val collected = completion.collect(collector!!, this)
                if (collected != suspended) {
                    return unit
                }
                returnValue = suspended
                return returnValue
            }
            // Fills the pair from settings when both of its parts are blank.
            1 -> {
                val model = target as BoardViewModel
                val settings = model.settings
                var pairState = model.pairState
                val suspended: Any = COROUTINE_SUSPENDED
                // States are 0 for first entry, 1 after reading the white default, and 2 after
                // reading the black default. pairState rides in extra, and the white value rides
                // in captured.
                val state = label.toInt()
                var defaultWhite: String? = null
                var blackResult: Any? = null
                run loaded@{
                    var whiteResult: Any?
                    if (state != 0) {
                        if (state != 1) {
                            if (state == 2) {
                                defaultWhite = captured as String?
                                pairState = extra as MutableStateFlow<Any?>
                                Results.throwOnFailure(result)
                                blackResult = result
                                return@loaded
                            }
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        pairState = extra as MutableStateFlow<Any?>
                        Results.throwOnFailure(result)
                        whiteResult = result
                    } else {
                        Results.throwOnFailure(result)
                        val value = pairState.value as Pair<String?, String?>
                        // Returns early when either part is non-blank. For example, ("x", "") is
                        // kept as is, while ("", " ") has both parts blank and is replaced by the
                        // two settings defaults.
                        if (!value.first!!.isBlank() || !value.second!!.isBlank()) {
                            val unit: Any = Unit
                            return unit
                        }
                        val whiteFlow = settings.defaultWhiteFlow
                        extra = pairState
                        label = 1
                        // Takes the first value the white flow emits. If that suspends, the value
                        // arrives as result on the label 1 resume.
                        whiteResult = FlowOps.first(whiteFlow, this)
                        if (whiteResult == suspended) {
                            return suspended
                        }
                    }
                    defaultWhite = whiteResult as String?
                    val blackFlow = settings.defaultBlackFlow
                    extra = pairState
                    captured = defaultWhite
                    label = 2
                    blackResult = FlowOps.first(blackFlow, this)
                    if (blackResult == suspended) {
                        return suspended
                    }
                }
                val defaultBlack = blackResult as String?
                val pair = Pair(defaultWhite, defaultBlack)
                pairState.value = pair
                returnValue = Unit
                return returnValue
            }
            // Loads every setting into its state, then picks the first bonded device named like DGT_BT.
            2 -> {
                val model = target as SettingsModel
                val settings = model.settings
                val scope = captured as CoroutineScope?
                val suspended: Any = COROUTINE_SUSPENDED
                var coordinatesState: MutableStateFlow<Any?>? = null
                var coordinatesResult: Any? = null
                // The nested run blocks let a resume jump forward. The label picks which read's
                // result has arrived, and the matching return skips every earlier read. Reads
                // therefore run in this order: white, black, validate, reversed, screen-on, theme,
                // piece style, coordinates.
                run readCoordinates@{
                    var pieceStyleState: MutableStateFlow<Any?>? = null
                    var pieceStyleResult: Any? = null
                    run readPieceStyle@{
                        var boardThemeState: MutableStateFlow<Any?>? = null
                        var boardThemeResult: Any? = null
                        run readBoardTheme@{
                            var keepScreenOnState: MutableStateFlow<Any?>? = null
                            var keepScreenOnResult: Any? = null
                            run readKeepScreenOn@{
                                var boardReversedState: MutableStateFlow<Any?>? = null
                                var boardReversedResult: Any? = null
                                run readBoardReversed@{
                                    var validateState: MutableStateFlow<Any?>? = null
                                    var validateResult: Any? = null
                                    run readValidate@{
                                        var defaultBlackState: MutableStateFlow<Any?>? = null
                                        var defaultBlackResult: Any? = null
                                        run readDefaultBlack@{
                                            var defaultWhiteState: MutableStateFlow<Any?>? = null
                                            var defaultWhiteResult: Any? = null
                                            // Label 0 starts with the first read. Labels 1 to 8
                                            // restore that read's target state from extra and take
                                            // result as its value, then continue with the next
                                            // read. For example, a resume at label 4 stores
                                            // boardReversed and goes on to read keepScreenOn.
                                            when (label.toInt()) {
                                                0 -> {
                                                    Results.throwOnFailure(result)
                                                    defaultWhiteState = model.defaultWhiteFlow
                                                    val defaultWhiteFlow = settings.defaultWhiteFlow
                                                    captured = scope
                                                    extra = defaultWhiteState
                                                    label = 1
                                                    defaultWhiteResult = FlowOps.first(defaultWhiteFlow, this)
                                                    if (defaultWhiteResult == suspended) {
                                                        returnValue = suspended
                                                        return returnValue
                                                    }
                                                }
                                                1 -> {
                                                    defaultWhiteState = extra as MutableStateFlow<Any?>?
                                                    Results.throwOnFailure(result)
                                                    defaultWhiteResult = result
                                                }
                                                2 -> {
                                                    defaultBlackState = extra as MutableStateFlow<Any?>?
                                                    Results.throwOnFailure(result)
                                                    defaultBlackResult = result
                                                    return@readDefaultBlack
                                                }
                                                3 -> {
                                                    validateState = extra as MutableStateFlow<Any?>?
                                                    Results.throwOnFailure(result)
                                                    validateResult = result
                                                    return@readValidate
                                                }
                                                4 -> {
                                                    boardReversedState = extra as MutableStateFlow<Any?>?
                                                    Results.throwOnFailure(result)
                                                    boardReversedResult = result
                                                    return@readBoardReversed
                                                }
                                                5 -> {
                                                    keepScreenOnState = extra as MutableStateFlow<Any?>?
                                                    Results.throwOnFailure(result)
                                                    keepScreenOnResult = result
                                                    return@readKeepScreenOn
                                                }
                                                6 -> {
                                                    boardThemeState = extra as MutableStateFlow<Any?>?
                                                    Results.throwOnFailure(result)
                                                    boardThemeResult = result
                                                    return@readBoardTheme
                                                }
                                                7 -> {
                                                    pieceStyleState = extra as MutableStateFlow<Any?>?
                                                    Results.throwOnFailure(result)
                                                    pieceStyleResult = result
                                                    return@readPieceStyle
                                                }
                                                8 -> {
                                                    coordinatesState = extra as MutableStateFlow<Any?>?
                                                    Results.throwOnFailure(result)
                                                    coordinatesResult = result
                                                    return@readCoordinates
                                                }
                                                else -> {
                                                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                                                }
                                            }
                                            // Each setting is published to the model's matching
                                            // state as soon as it is read, before the next read
                                            // starts.
                                            defaultWhiteState!!.value = defaultWhiteResult
                                            defaultBlackState = model.defaultBlackFlow
                                            val defaultBlackFlow = settings.defaultBlackFlow
                                            captured = scope
                                            extra = defaultBlackState
                                            label = 2
                                            defaultBlackResult = FlowOps.first(defaultBlackFlow, this)
                                            if (defaultBlackResult == suspended) {
                                                returnValue = suspended
                                                return returnValue
                                            }
                                        }
                                        // The scope and the next target state are saved before
                                        // each read, so any later label can restore them.
                                        defaultBlackState!!.value = defaultBlackResult
                                        validateState = model.validateFlow
                                        val validateFlow = settings.validateFlow
                                        captured = scope
                                        extra = validateState
                                        label = 3
                                        validateResult = FlowOps.first(validateFlow, this)
                                        if (validateResult == suspended) {
                                            returnValue = suspended
                                            return returnValue
                                        }
                                    }
                                    validateState!!.value = validateResult
                                    boardReversedState = model.boardReversedFlow
                                    val boardReversedFlow = settings.boardReversedFlow
                                    captured = scope
                                    extra = boardReversedState
                                    label = 4
                                    boardReversedResult = FlowOps.first(boardReversedFlow, this)
                                    if (boardReversedResult == suspended) {
                                        returnValue = suspended
                                        return returnValue
                                    }
                                }
                                boardReversedState!!.value = boardReversedResult
                                keepScreenOnState = model.keepScreenOnFlow
                                val keepScreenOnFlow = settings.keepScreenOnFlow
                                captured = scope
                                extra = keepScreenOnState
                                label = 5
                                keepScreenOnResult = FlowOps.first(keepScreenOnFlow, this)
                                if (keepScreenOnResult == suspended) {
                                    returnValue = suspended
                                    return returnValue
                                }
                            }
                            keepScreenOnState!!.value = keepScreenOnResult
                            boardThemeState = model.boardThemeFlow
                            val boardThemeFlow = settings.boardThemeFlow
                            captured = scope
                            extra = boardThemeState
                            label = 6
                            boardThemeResult = FlowOps.first(boardThemeFlow, this)
                            if (boardThemeResult == suspended) {
                                returnValue = suspended
                                return returnValue
                            }
                        }
                        boardThemeState!!.value = boardThemeResult
                        pieceStyleState = model.pieceStyleFlow
                        val pieceStyleFlow = settings.pieceStyleFlow
                        captured = scope
                        extra = pieceStyleState
                        label = 7
                        pieceStyleResult = FlowOps.first(pieceStyleFlow, this)
                        if (pieceStyleResult == suspended) {
                            returnValue = suspended
                            return returnValue
                        }
                    }
                    pieceStyleState!!.value = pieceStyleResult
                    coordinatesState = model.coordinatesFlow
                    val coordinatesFlow = settings.coordinatesFlow
                    captured = scope
                    extra = coordinatesState
                    label = 8
                    coordinatesResult = FlowOps.first(coordinatesFlow, this)
                    if (coordinatesResult == suspended) {
                        returnValue = suspended
                        return returnValue
                    }
                }
                coordinatesState!!.value = coordinatesResult
                val deviceLabel = model.pairedBoardFlow
                val holder = model.services.contextHolder as ContextHolder
                // devices stays empty when the permission, the Bluetooth service or the adapter is
                // missing, and that later leaves the device label null.
                var devices: List<*> = emptyList<Any?>()
                // Bonded devices are read only below API 31 or when BLUETOOTH_CONNECT is granted.
                // Otherwise the list stays empty and the label is set to null.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || holder.context.checkPermission("android.permission.BLUETOOTH_CONNECT",
                        Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
                    // getSystemService may return null, and getAdapter returns null on hardware
                    // without Bluetooth; either case skips the scan.
                    val systemService = holder.context.getSystemService(BluetoothManager::class.java)
                    val adapter: BluetoothAdapter?
                    if (systemService != null) {
                        adapter = systemService.adapter
                    } else {
                        adapter = null
                    }
                    if (adapter != null) {
                        val bondedDevices: Set<BluetoothDevice>? = adapter.bondedDevices
                        // A null bonded set is treated as empty, so no device matches.
                        val iterable: Iterable<*> = if (bondedDevices == null) emptySet<BluetoothDevice>() else bondedDevices
                        val list = ArrayList<Any?>()
                        for (item in iterable) {
                            // A device with no name is tested as an empty string, so it never
                            // passes the case-insensitive substring match.
                            var name: String? = (item as BluetoothDevice).name
                            if (name == null) {
                                name = ""
                            }
                            if (name.contains("DGT_BT", true)) {
                                list.add(item)
                            }
                        }
                        // Matches are ordered with SelectorComparator kind 8, and only the first
                        // one after sorting is used.
                        devices = list.sortedWith(SelectorComparator(8.toByte()))
                    }
                }
                val device = devices.firstOrNull() as BluetoothDevice?
                if (device != null) {
                    var text: Any?
                    try {
                        // The label is the name, a middle dot, then the address, as in "<name> ·
                        // <address>".
                        text = "${device.name} \u00b7 ${device.address}"
                    } catch (e: Throwable) {
                        // Reading the name or address can throw, for example a SecurityException.
                        // The failure is captured, and the label then falls back to null instead
                        // of ending the body.
                        text = FailureResult(e)
                    }
                    if (text !is FailureResult) {
                        returnValue = text
                    }
                }
                // returnValue is still null unless a label was built, so the device label state is
                // cleared when no matching device is available.
                deviceLabel.value = returnValue
                return Unit
            }
            // Waits for the job, then runs the block with the scope.
            3 -> {
                val suspended: Any = COROUTINE_SUSPENDED
                // States are 0 for first entry, 1 after the join, and 2 after the block finished.
                // The scope rides in captured across the join.
                val state = label.toInt()
                val scope: CoroutineScope?
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            Results.throwOnFailure(result)
                            return Unit
                        }
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    scope = captured as CoroutineScope?
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    scope = captured as CoroutineScope?
                    val job = extra as Job
                    captured = scope
                    label = 1
                    // Waits for the job to complete before the block starts. If the join suspends,
                    // the label 1 resume restores the scope and continues to the block.
                    if (job.join(this) == suspended) {
                        return suspended
                    }
                }
                val block = target as TwoArgFunction
                // captured is cleared because nothing after the block needs the scope.
                captured = null
                label = 2
                // The block is called with this as its continuation, so its completion resumes
                // here at label 2, which checks for failure and returns Unit.
                if (block.call(scope, this) != suspended) {
                    return Unit
                }
                returnValue = suspended
                return returnValue
            }
            // Runs the body between the runner's before and after hooks.
            4 -> {
                val unit: Any = Unit
                val runner = captured as TaskRunner
                val suspended: Any = COROUTINE_SUSPENDED
                // States are 0 for first entry, 1 after beforeHook, 2 after the body, 3 after
                // afterHook on success, and 4 after afterHook on failure, with the error kept in
                // extra.
                val state = label.toInt()
                run suspending@{
                    run completed@{
                        var failure: Throwable? = null
                        run failed@{
                            if (state != 0) {
                                if (state != 1) {
                                    if (state != 2) {
                                        if (state != 3) {
                                            if (state == 4) {
                                                val stored = extra as Throwable?
                                                Results.throwOnFailure(result)
                                                throw stored!!
                                            }
                                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                                        }
                                        Results.throwOnFailure(result)
                                        return unit
                                    }
                                    try {
                                        Results.throwOnFailure(result)
                                        return@completed
                                    } catch (e: Throwable) {
                                        failure = e
                                        return@failed
                                    }
                                }
                                try {
                                    Results.throwOnFailure(result)
                                } catch (e: Throwable) {
                                    failure = e
                                    return@failed
                                }
                            } else {
                                Results.throwOnFailure(result)
                                try {
                                    // A null beforeHook is skipped. A failure from it is routed to
                                    // the failed path like a body failure, so the body is skipped
                                    // but afterHook still runs.
                                    val before = runner.beforeHook
                                    if (before != null) {
                                        label = 1
                                        if (before.invoke(this) == suspended) {
                                            return@suspending
                                        }
                                    }
                                } catch (e: Throwable) {
                                    failure = e
                                    return@failed
                                }
                            }
                            try {
                                val body = target as TaskBody
                                label = 2
                                // The body receives the runner and this continuation. A failure on
                                // the label 2 resume is also sent to the failed path.
                                if (body.run(runner, this) != suspended) {
                                    return@completed
                                }
                                return@suspending
                            } catch (e: Throwable) {
                                failure = e
                            }
                        }
                        // After a failure in the before hook or the body, afterHook runs first,
                        // and then the original failure is rethrown. If the hook suspends, the
                        // label 4 resume rethrows the stored error, and an error thrown by
                        // afterHook itself replaces the original one.
                        val after = runner.afterHook
                        if (after != null) {
                            extra = failure
                            label = 4
                            // The hook's own result tells whether it suspended.
                            if (after.invoke(this) === suspended) {
                                return@suspending
                            }
                        }
                        throw failure!!
                    }
                    // On success afterHook runs last. With no hook the block returns Unit straight
                    // after the body, and a hook that suspends finishes on the label 3 resume.
                    val after = runner.afterHook
                    if (after == null) {
                        return unit
                    }
                    label = 3
                    if (after.invoke(this) !== suspended) {
                        return unit
                    }
                }
                returnValue = suspended
                return returnValue
            }
            // Applies pending table add/remove operations in an immediate transaction, unless one is already open.
            else -> {
                val unit: Any = Unit
                val suspended: Any = COROUTINE_SUSPENDED
                // States are 0 for first entry, 1 after the inTransaction check, and 2 after the
                // sync transaction. The connection, and later the table state set and sync lock,
                // are carried in captured and extra.
                val state = label.toInt()
                var syncLock: ReentrantLock? = null
                var states: TableStateSet? = null
                run released@{
                    run synced@{
                        var failure: Throwable? = null
                        run failed@{
                            val connection: DatabaseConnection
                            val inTransaction: Any?
                            if (state != 0) {
                                if (state != 1) {
                                    if (state == 2) {
                                        syncLock = extra as ReentrantLock?
                                        states = captured as TableStateSet?
                                        try {
                                            Results.throwOnFailure(result)
                                            return@synced
                                        } catch (e: Throwable) {
                                            failure = e
                                            return@failed
                                        }
                                    }
                                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                                }
                                connection = captured as DatabaseConnection
                                Results.throwOnFailure(result)
                                inTransaction = result
                            } else {
                                Results.throwOnFailure(result)
                                connection = captured as DatabaseConnection
                                captured = connection
                                label = 1
                                inTransaction = connection.inTransaction(this)
                                if (inTransaction == suspended) {
                                    returnValue = suspended
                                    return returnValue
                                }
                            }
                            // Does nothing when the connection is already inside a transaction; no
                            // lock is taken in that case.
                            if (inTransaction as Boolean) {
                                return unit
                            }
                            val tracker = target as TableTracker
                            val tableStates = tracker.tableStates
                            states = tableStates
                            val lock = tableStates.syncLock
                            syncLock = lock
                            // syncLock stays held until the body finishes and is released on each
                            // exit path below: no changes, an error while computing, a failed
                            // transaction, or success.
                            lock.lock()
                            var operations: Array<TableOperation?>? = null
                            try {
                                // syncing is true while the operations are computed and applied.
                                // The failure path and the success path both set it back to false
                                // before unlocking.
                                tableStates.syncing = true
                                val innerLock = tableStates.lock
                                // The inner lock guards counts, observed and dirty only while the
                                // operations are computed, and it is released before the
                                // transaction runs.
                                innerLock.lock()
                                try {
                                    // Nothing is computed unless dirty was set. The flag is
                                    // cleared here, so a later call does not recompute the same
                                    // changes.
                                    if (tableStates.dirty) {
                                        tableStates.dirty = false
                                        val length = tableStates.counts.size
                                        val ops = arrayOfNulls<TableOperation>(length)
                                        var changed = false
                                        for (index in 0 until length) {
                                            // A table counts as observed when its count is above
                                            // zero. For example, counts [2, 0, 1] with observed
                                            // [false, false, true] give [ADD, NO_OP, NO_OP] and
                                            // update observed to [true, false, true].
                                            val observedNow = tableStates.counts[index] > 0L
                                            val observed = tableStates.observed
                                            val operation: TableOperation
                                            if (observedNow != observed[index]) {
                                                observed[index] = observedNow
                                                operation = if (observedNow) TableOperation.ADD else TableOperation.REMOVE
                                                changed = true
                                            } else {
                                                operation = TableOperation.NO_OP
                                            }
                                            ops[index] = operation
                                        }
                                        // When no entry changed, operations stays null, and the
                                        // body releases the lock and returns without opening a
                                        // transaction.
                                        operations = if (changed) ops else null
                                    } else {
                                        operations = null
                                    }
                                } finally {
                                    innerLock.unlock()
                                }
                                if (operations == null) {
                                    return@released
                                }
                            } catch (e: Throwable) {
                                lock.unlock()
                                throw e
                            }
                            var transactionResult: Any? = null
                            try {
                                if (operations!!.isEmpty()) {
                                    return@released
                                }
                                val kind = TransactionKind.IMMEDIATE
                                // Runs SyncTablesStep with the operations, tracker and connection
                                // in an immediate transaction. The table states and the lock are
                                // saved first, so the label 2 resume can reset syncing and unlock.
                                val syncStep = SyncTablesStep(operations, tracker, connection, null)
                                captured = tableStates
                                extra = lock
                                label = 2
                                transactionResult = connection.runTransaction(kind, syncStep, this)
                            } catch (e: Throwable) {
                                failure = e
                                return@failed
                            }
                            if (transactionResult == suspended) {
                                returnValue = suspended
                                return returnValue
                            }
                            return@synced
                        }
                        // On failure, syncing is reset and the failure is rethrown. The catch then
                        // unlocks syncLock and passes the same error on.
                        try {
                            states!!.syncing = false
                            throw failure!!
                        } catch (e: Throwable) {
                            syncLock!!.unlock()
                            throw e
                        }
                    }
                }
                // On the success path syncing is reset, then the lock is released. If the reset
                // itself throws, the lock is still released before the error is rethrown.
                try {
                    states!!.syncing = false
                } catch (e: Throwable) {
                    syncLock!!.unlock()
                    throw e
                }
                syncLock!!.unlock()
                return unit
            }
        }
    }
}
