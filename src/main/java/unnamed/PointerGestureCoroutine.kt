/*
 * Runs two pointer-input gesture loops as one state machine, picked by a variant fixed in the
 * constructor. Each invoke builds a fresh instance through create, copying the constructor
 * arguments and keeping the pointer scope passed as p1 in scope. label records which suspension
 * point to resume at. scope, tracked and aux carry what the next step needs across suspensions, so
 * they are written just before each suspending call. Variant 0 reads one event, updates the
 * TapTracker's count and dispatches a press, a tap or a multi-tap; variant 1 follows a first down
 * until it moves past the touch slop, then consumes that pointer until it lifts.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Pointer-input coroutine body shared by two gesture handlers. With [variant] 0 it counts taps
 * that follow each other closely in time and place and hands presses and taps to their handlers;
 * with variant 1 it waits for a press, and once that pointer moves beyond the touch slop it
 * consumes the pointer's changes until it is lifted.
 */
class PointerGestureCoroutine : ContinuationBase, Function2<Any?, Any?, Any?> {
    /**
     * Resume point. It is 0 before the first step; variant 0 uses 1 to 4 and variant 1 uses 1 to
     * 3, and any other value throws on resume.
     */
    @JvmField
    var label: Byte = 0

    /**
     * Holds the pointer scope received in create. Variant 0 clears it before each dispatch, since
     * nothing after those calls reads it.
     */
    @JvmField
    var scope: Any? = null

    @JvmField
    val variant: Byte

    /**
     * Variant 0 keeps the TapTracker here. Variant 1 reuses the field for the first-down change
     * while it waits for later events.
     */
    @JvmField
    var tracked: Any? = null

    /**
     * Variant 0 keeps the PressHandler here. Variant 1 stores the event pass chosen for the
     * movement watch, and clears the field while it waits for release.
     */
    @JvmField
    var aux: Any? = null

    /**
     * The TapHandler, which may be null, for variant 0, or the PressNode for variant 1; create
     * passes it on unchanged.
     */
    @JvmField
    val source: Any?

    // completion is null when pointerInput creates the lambda, so it is nullable here.
    constructor(tracker: TapTracker, pressHandler: PressHandler, tapHandler: TapHandler?, completion: Continuation<Any?>?) : super(completion) {
        variant = 0
        tracked = tracker
        aux = pressHandler
        source = tapHandler
    }

    constructor(pressNode: PressNode, completion: Continuation<Any?>?) : super(completion) {
        variant = 1
        source = pressNode
    }

    /**
     * p1 is the pointer input scope and p2 the continuation. The fresh instance starts at label 0.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val done = Unit
        val completion = p2 as Continuation<Any?>
        return when (variant.toInt()) {
            0 -> (create(completion, p1) as PointerGestureCoroutine).invokeSuspend(done)
            else -> (create(completion, p1) as PointerGestureCoroutine).invokeSuspend(done)
        }
    }

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val source = this.source
        return when (variant.toInt()) {
            0 -> {
                val coroutine = PointerGestureCoroutine(tracked as TapTracker, aux as PressHandler, source as TapHandler?, completion)
                // The value argument becomes the scope that the first invokeSuspend step reads.
                coroutine.scope = value as Continuation<Any?>?
                coroutine
            }
            else -> {
                val coroutine = PointerGestureCoroutine(source as PressNode, completion)
                coroutine.scope = value as Continuation<Any?>?
                coroutine
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val done = Unit
        val source = this.source
        when (variant.toInt()) {
            0 -> {
                val tracker = tracked as TapTracker
                val state = label.toInt()
                val pointerScope: PointerInputScope
                val eventResult: Any?
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2 && state != 3 && state != 4) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        Results.throwOnFailure(result)
                        return done
                    }
                    // State 1: the awaited event arrives as result, and the scope was saved before
                    // suspending.
                    pointerScope = scope as PointerInputScope
                    Results.throwOnFailure(result)
                    eventResult = result
                } else {
                    Results.throwOnFailure(result)
                    pointerScope = scope as PointerInputScope
                    scope = pointerScope
                    // label and scope are set before nextEvent, so a suspended call resumes in
                    // state 1 with the scope at hand.
                    label = 1
                    eventResult = Support.nextEvent(pointerScope, this)
                    if (eventResult === suspended) {
                        return suspended
                    }
                }
                val event = eventResult as PointerEvent
                val timing = tracker.timing as TapTiming
                val previous = tracker.lastDown as PointerInputChange?
                val current = event.changes[0] as PointerInputChange
                // A tap close enough in time and place to the previous one continues the count.
                if (previous != null && current.uptime - previous.uptime < timing.doubleTapTimeout()) {
                    // The slop depends on the previous change's type. With a double-tap timeout of
                    // 300 ms, a down 200 ms after the previous one and within the slop raises the
                    // count from 1 to 2; a down 400 ms later, or farther away than the slop,
                    // resets it to 1.
                    val slop = Support.tapSlop(timing, previous.type)
                    if (Offset.distance(Offset.minus(previous.position, current.position)) < slop) {
                        tracker.count++
                    } else {
                        tracker.count = 1
                    }
                } else {
                    tracker.count = 1
                }
                // The current first change becomes the reference for the next event, whether or
                // not the count grew.
                tracker.lastDown = current
                val pressed = PointerChecks.isPressed(event)
                // A press is dispatched only when the event is pressed and has at least one of the
                // 0x21 button bits set. If any change is already consumed, nothing is dispatched,
                // and since the event is pressed the tap branch is skipped too.
                if (pressed && (event.buttons and 0x21) != 0) {
                    val changes = event.changes
                    val size = changes.size
                    var anyConsumed = false
                    for (index in 0 until size) {
                        if ((changes[index] as PointerInputChange).isConsumed()) {
                            anyConsumed = true
                            break
                        }
                    }
                    if (!anyConsumed) {
                        val pressHandler = aux as PressHandler
                        // The scope is cleared and label 2 is set, so a resumption after the
                        // dispatch just finishes.
                        scope = null
                        label = 2
                        if (Support.dispatchPress(pointerScope, pressHandler, tracker, event, this) === suspended) {
                            return suspended
                        }
                        return done
                    }
                }
                // Taps are dispatched only for events that are not pressed, and only when a
                // TapHandler was given.
                if (!pressed) {
                    val tapHandler = source as TapHandler?
                    if (tapHandler != null) {
                        val count = tracker.count
                        // The count picks the call: a count of 1 gives dispatchTap, and a count of
                        // 3 gives dispatchMultiTap with 3.
                        if (count == 1) {
                            scope = null
                            label = 3
                            if (Support.dispatchTap(pointerScope, tapHandler, event, this) === suspended) {
                                return suspended
                            }
                        } else {
                            scope = null
                            label = 4
                            if (Support.dispatchMultiTap(pointerScope, tapHandler, event, count, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                }
                return done
            }
            else -> {
                val pressNode = source as PressNode
                val state = label.toInt()
                val initialPass = PointerEventPass.Initial
                val down: PointerInputChange
                val pointerScope: PointerInputScope
                var releaseResult: Any?
                if (state == 3) {
                    down = tracked as PointerInputChange
                    pointerScope = scope as PointerInputScope
                    Results.throwOnFailure(result)
                    releaseResult = result
                } else {
                    val pass: PointerEventPass
                    var eventResult: Any?
                    if (state == 2) {
                        pass = aux as PointerEventPass
                        down = tracked as PointerInputChange
                        pointerScope = scope as PointerInputScope
                        Results.throwOnFailure(result)
                        eventResult = result
                    } else {
                        val downResult: Any?
                        if (state == 1) {
                            pointerScope = scope as PointerInputScope
                            Results.throwOnFailure(result)
                            downResult = result
                        } else if (state == 0) {
                            Results.throwOnFailure(result)
                            pointerScope = scope as PointerInputScope
                            scope = pointerScope
                            label = 1
                            // Waits on the Initial pass for the first down, passing true as given.
                            // A suspension resumes in state 1.
                            downResult = DownDetector.awaitFirstDown(pointerScope, true, initialPass, this)
                            if (downResult === suspended) {
                                return suspended
                            }
                        } else {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        down = downResult as PointerInputChange
                        val type = down.type
                        val position = down.position
                        // Only changes of type 3 or 4 are followed. Any other type ends the
                        // gesture without consuming anything.
                        if (type.toInt() != 3 && type.toInt() != 4) {
                            return done
                        }
                        // The position packs x into the high 32 bits and y into the low 32 bits as
                        // float bits, and the layout size packs width and height as ints the same
                        // way. For example, a point with x of -5.0 fails the first test and counts
                        // as outside.
                        val xBits = (position shr 32).toInt()
                        // Whether the press started inside the layout bounds.
                        val inside = Float.fromBits(xBits) >= 0.0f &&
                            Float.fromBits(xBits) < (pointerScope.layout.size shr 32).toInt() &&
                            Float.fromBits((position and 0xffffffffL).toInt()) >= 0.0f &&
                            Float.fromBits((position and 0xffffffffL).toInt()) < (pointerScope.layout.size and 0xffffffffL).toInt()
                        // The Main pass is used only when the node is not handled and the press
                        // began outside the bounds; otherwise the Initial pass is kept.
                        pass = if (!pressNode.handled && !inside) PointerEventPass.Main else initialPass
                        // These fields are saved before awaitEvent, so a resumption in state 2 can
                        // rebuild down, pass and scope.
                        scope = pointerScope
                        tracked = down
                        aux = pass
                        label = 2
                        eventResult = pointerScope.awaitEvent(pass, this)
                        if (eventResult === suspended) {
                            return suspended
                        }
                    }
                    // Each round looks for an unconsumed, still-pressed change with the first
                    // down's id.
                    var dragged: PointerInputChange? = null
                    while (true) {
                        val event = eventResult as PointerEvent
                        val changes = event.changes
                        val size = changes.size
                        var index = 0
                        var match: Any? = null
                        while (true) {
                            if (index >= size) {
                                match = null
                                break
                            }
                            match = changes[index]
                            val change = match as PointerInputChange
                            if (!change.isConsumed() && Util.idsEqual(change.id, down.id) && change.pressed) {
                                break
                            }
                            index++
                        }
                        dragged = match as PointerInputChange?
                        if (dragged == null || dragged.uptime - down.uptime >= pointerScope.viewConfig().longPressTimeout() || event.type == 2) {
                            dragged = null
                            break
                        }
                        // A move strictly farther than the touch slop from the down position ends
                        // the watch with dragged set. A smaller move waits for the next event on
                        // the same pass.
                        if (Offset.distance(Offset.minus(dragged.position, down.position)) > pointerScope.viewConfig().touchSlop()) {
                            break
                        }
                        scope = pointerScope
                        tracked = down
                        aux = pass
                        label = 2
                        eventResult = pointerScope.awaitEvent(pass, this)
                        if (eventResult === suspended) {
                            return suspended
                        }
                    }
                    // A null dragged means the gesture was abandoned, so the press action does not
                    // run.
                    if (dragged == null) {
                        return done
                    }
                    // This walk runs only when the node is not handled. It starts at
                    // pressNode.node and follows delegates whose kind set has the 0x400 bit. When
                    // it reaches null without a FocusTargetNode, it falls back to a depth-first
                    // search of the children, and the first FocusTargetNode found gets
                    // requestFocus.
                    if (!pressNode.handled) {
                        // Visits the press node and the nodes below it until the first focus node, and resets that one.
                        var current: ModifierNode? = pressNode.node
                        var pending: MutableVector<ModifierNode>? = null
                        while (true) {
                            if (current == null) {
                                if (!pressNode.node.isAttached) {
                                    Invariants.fail("visitChildren called on an unattached node")
                                }
                                // This fallback runs when the node and its delegates give no
                                // target. An unattached node is reported through Invariants.fail,
                                // and the children go onto a stack of initial capacity 16.
                                val stack = MutableVector(arrayOfNulls<ModifierNode>(16))
                                val self = pressNode.node
                                val firstChild = self.child
                                // With no direct child, the children are gathered through
                                // NodeWalk.addChildrenOf.
                                if (firstChild == null) {
                                    NodeWalk.addChildrenOf(stack, self)
                                } else {
                                    stack.add(firstChild)
                                }
                                children@ while (true) {
                                    var count = stack.size
                                    if (count == 0) {
                                        break
                                    }
                                    count--
                                    val removed = stack.removeAt(count)
                                    // A popped node whose aggregate kind set lacks the 0x400 bit
                                    // is not examined; only its children are pushed.
                                    if ((removed.aggregateChildKindSet and 0x400) == 0) {
                                        NodeWalk.addChildrenOf(stack, removed)
                                        continue
                                    }
                                    // Otherwise the chain through child is followed to the first
                                    // node whose own kind set has the bit.
                                    var visiting: ModifierNode? = removed
                                    siblings@ while (true) {
                                        if (visiting == null) {
                                            continue@children
                                        }
                                        if ((visiting.kindSet and 0x400) != 0) {
                                            // Inside that node, a single matching delegate is
                                            // followed directly. With two or more, the current
                                            // node and the further delegates go onto a separate
                                            // stack and are taken back through
                                            // DelegatableNodes.pop.
                                            var delegates: MutableVector<ModifierNode>? = null
                                            while (visiting != null) {
                                                if (visiting is FocusTargetNode) {
                                                    FocusTargetNode.requestFocus(visiting)
                                                    // Finding a target ends the whole search, through
                                                    // the break right after the sibling loop.
                                                    break@siblings
                                                }
                                                if ((visiting.kindSet and 0x400) != 0 && visiting is DelegatingNode) {
                                                    var delegate = visiting.delegate
                                                    var found = 0
                                                    while (delegate != null) {
                                                        if ((delegate.kindSet and 0x400) != 0) {
                                                            if (++found == 1) {
                                                                visiting = delegate
                                                            } else {
                                                                if (delegates == null) {
                                                                    delegates = MutableVector(arrayOfNulls<ModifierNode>(16))
                                                                }
                                                                if (visiting != null) {
                                                                    delegates.add(visiting)
                                                                    visiting = null
                                                                }
                                                                delegates.add(delegate)
                                                            }
                                                        }
                                                        delegate = delegate.child
                                                    }
                                                    if (found == 1) {
                                                        continue
                                                    }
                                                }
                                                visiting = DelegatableNodes.pop(delegates)
                                            }
                                            // When that node and its delegates hold no target, the
                                            // search goes on with the next stacked child.
                                            continue@children
                                        }
                                        visiting = visiting.child
                                    }
                                    // Reached only through break@siblings, which means after
                                    // requestFocus, so the children search stops here.
                                    break
                                }
                                break
                            }
                            // On the direct walk, the first FocusTargetNode gets requestFocus and
                            // the walk ends.
                            if (current is FocusTargetNode) {
                                FocusTargetNode.requestFocus(current)
                                break
                            }
                            // Take delegates A, B and C where only A and C have the bit. A first
                            // replaces current; then C moves A and C onto pending and clears
                            // current. found ends at 2, so the next node comes from
                            // DelegatableNodes.pop.
                            if ((current.kindSet and 0x400) != 0 && current is DelegatingNode) {
                                var delegate = current.delegate
                                var found = 0
                                while (delegate != null) {
                                    if ((delegate.kindSet and 0x400) != 0) {
                                        if (++found == 1) {
                                            current = delegate
                                        } else {
                                            if (pending == null) {
                                                pending = MutableVector(arrayOfNulls<ModifierNode>(16))
                                            }
                                            if (current != null) {
                                                pending.add(current)
                                                current = null
                                            }
                                            pending.add(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                // Exactly one match continues the walk with that delegate as
                                // current, without touching pending.
                                if (found == 1) {
                                    continue
                                }
                            }
                            current = DelegatableNodes.pop(pending)
                        }
                    }
                    // The press action runs after any focus request and before the moving change
                    // is consumed.
                    pressNode.pressAction.run()
                    // The release loop below consumes every later pressed change of the same
                    // pointer in the same way.
                    dragged.consume()
                    // aux is cleared because the release loop needs no pass, and label 3 resumes
                    // in that loop.
                    scope = pointerScope
                    tracked = down
                    aux = null
                    label = 3
                    releaseResult = pointerScope.awaitEvent(initialPass, this)
                    if (releaseResult === suspended) {
                        return suspended
                    }
                }
                // Consumes the pointer's changes until it is no longer pressed.
                while (true) {
                    // Each event is searched for an unconsumed, pressed change with the down id.
                    // When none is left, the pointer counts as lifted and the gesture ends.
                    val changes = (releaseResult as PointerEvent).changes
                    val size = changes.size
                    var index = 0
                    var match: Any? = null
                    while (true) {
                        if (index >= size) {
                            match = null
                            break
                        }
                        match = changes[index]
                        val change = match as PointerInputChange
                        if (!change.isConsumed() && Util.idsEqual(change.id, down.id) && change.pressed) {
                            break
                        }
                        index++
                    }
                    val remaining = match as PointerInputChange? ?: break
                    remaining.consume()
                    scope = pointerScope
                    tracked = down
                    aux = null
                    label = 3
                    // Every later event is read on the Initial pass.
                    releaseResult = pointerScope.awaitEvent(initialPass, this)
                    if (releaseResult === suspended) {
                        return suspended
                    }
                }
                return done
            }
        }
    }
}
