/*
 * Implements one suspend lambda class whose stored variant byte picks one of twelve bodies, most
 * of which pass the object held in input to a single suspending call. invoke casts its two
 * arguments to a scope and a continuation, asks create for a fresh instance carrying the same
 * variant and input, and runs invokeSuspend on that instance. Each body sets invoked before it
 * suspends; if the call suspends, the body returns COROUTINE_SUSPENDED, and a later resume
 * re-enters invokeSuspend, where invoked sends it to the finishing path that only rethrows a
 * failed result and returns. Only variant 5 uses the scope given to invoke; the others ignore it.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend lambda shared by several call sites; [variant] selects which body [invokeSuspend] runs.
 */
class ActionCoroutine : ContinuationBase, Function2<Any?, Any?, Any?> {
    /**
     * Set just before a body makes its suspending call, so a re-entry through resume takes the
     * finishing path instead of starting the work again; variant 5 sets it again on every loop
     * pass.
     */
    @JvmField
    var invoked: Boolean = false
    /**
     * Chooses the branch in invoke, create and invokeSuspend; values 0 to 10 have their own
     * branches and any other value falls to the last branch, which create rebuilds with 11.
     */
    @JvmField
    val variant: Byte
    /**
     * The captured object that the chosen body casts to its expected type, for example a
     * Controller for 0 or a DragNode for 10. For variant 5 it is the CoroutineScope receiver,
     * stored by create and written again before each suspension so that a resume can read it back.
     */
    @JvmField
    var input: Any? = null

    /**
     * Builds a capturing instance of arity 2 for the given variant; input must have the type that
     * this variant's branches in create and invokeSuspend cast to, or those casts throw
     * ClassCastException.
     */
    constructor(input: Any?, completion: Continuation<Any?>?, variant: Byte) : super(2, completion) {
        this.variant = variant
        this.input = input
    }

    /**
     * Builds the variant 5 instance with no input; create stores the scope in it afterwards, so
     * invokeSuspend must not run on this object before create.
     */
    constructor(arity: Int, completion: Continuation<Any?>?) : super(arity, completion) {
        this.variant = 5
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        val scope = p1 as CoroutineScope
        val completion = p2 as Continuation<Any?>
        // Variant 0 starts its body and reports COROUTINE_SUSPENDED whatever the body returned,
        // because that body has no normal completion; every other variant passes the body's own
        // return value through.
        when (variant.toInt()) {
            0 -> {
                (create(
                    completion,
                    scope
                ) as ActionCoroutine).invokeSuspend(unit)
                return COROUTINE_SUSPENDED
            }

            else -> {
                return (create(
                    completion,
                    scope
                ) as ActionCoroutine).invokeSuspend(unit)
            }
        }
    }

    /**
     * Copies variant and input into a new instance bound to completion; value, the scope passed in
     * from invoke, is kept only by variant 5 and dropped by the others.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        when (variant.toInt()) {
            0 -> {
                return ActionCoroutine(
                    input as Controller,
                    completion,
                    0.toByte()
                )
            }

            1 -> {
                return ActionCoroutine(
                    input as GestureNode,
                    completion,
                    1.toByte()
                )
            }

            2 -> {
                return ActionCoroutine(
                    input as FlowHolder,
                    completion,
                    2.toByte()
                )
            }

            3 -> {
                return ActionCoroutine(
                    input as AnimatedNode,
                    completion,
                    3.toByte()
                )
            }

            4 -> {
                return ActionCoroutine(
                    input as ChannelOwner,
                    completion,
                    4.toByte()
                )
            }

            5 -> {
                // The scope argument becomes the input, because this variant's loop tests whether
                // that scope is still active.
                val coroutine = ActionCoroutine(2, completion)
                coroutine.input = value
                return coroutine
            }

            6 -> {
                return ActionCoroutine(
                    input as PendingWork,
                    completion,
                    6.toByte()
                )
            }

            7 -> {
                return ActionCoroutine(
                    input as ScopeHost,
                    completion,
                    7.toByte()
                )
            }

            8 -> {
                return ActionCoroutine(
                    input as TextFieldSelectionManager,
                    completion,
                    8.toByte()
                )
            }

            9 -> {
                return ActionCoroutine(
                    input as Function1<Any?, Any?>,
                    completion,
                    9.toByte()
                )
            }

            10 -> {
                return ActionCoroutine(
                    input as DragNode,
                    completion,
                    10.toByte()
                )
            }

            else -> {
                return ActionCoroutine(
                    input as CompletionTask,
                    completion,
                    11.toByte()
                )
            }
        }
    }

    /**
     * Every branch first rethrows a failed result through throwOnFailure, so a failure delivered
     * on resume surfaces as an exception from this call and not as a returned value.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val unit: Any? = Unit
        val suspended = COROUTINE_SUSPENDED
        when (variant.toInt()) {
            0 -> {
                // On re-entry there is no value to give back: the body either rethrows the failure
                // or ends in nothingValue.
                if (invoked) {
                    if (!invoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                    } else {
                        Results.throwOnFailure(result)
                        Errors.nothingValue()
                    }
                    return null
                }
                Results.throwOnFailure(result)
                val controller = input as Controller
                // The controller's owner must be a Host; its updates flow is collected by a
                // CollectorLambda built over the same controller.
                val updates = (controller.owner as Host).updates
                val collector = CollectorLambda(controller, 1.toByte())
                invoked = true
                // Suspended is reported only when collect suspended; a collect that returns
                // (it is not expected to) is as impossible as a successful resume.
                if (updates.flow.collect(collector, this) === suspended) {
                    return suspended
                }
                Errors.nothingValue()
                return null
            }

            1 -> {
                if (invoked) {
                    if (!invoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    // Three empty mutable boxes shared with PointerLambda; each is created once
                    // per run, so anything the lambda stores in them is still there on its later
                    // calls within this run.
                    val eventRef = Ref.ObjectRef<Any?>()
                    val changeRef = Ref.ObjectRef<Any?>()
                    val positionRef = Ref.ObjectRef<Any?>()
                    val node = input as GestureNode
                    val pointerScope = node.pointerInput.scope
                    val lambda = PointerLambda(
                        eventRef,
                        changeRef,
                        positionRef,
                        node,
                        2.toByte()
                    )
                    invoked = true
                    // Suspended only when awaitEach suspended; otherwise the body finishes with Unit.
                    if (PointerInputScope.awaitEach(pointerScope, lambda, this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }

            2 -> {
                if (invoked) {
                    if (!invoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val holder = input as FlowHolder
                    invoked = true
                    // drain gets the holder and a null second argument; if it returns without
                    // suspending, the body completes at once with Unit.
                    if (Flows.drain(
                            holder,
                            null, this
                        ) === suspended
                    ) {
                        return suspended
                    }
                }
                return unit
            }

            3 -> {
                if (invoked) {
                    if (!invoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    // input must be an AnimatedNode whose animatable is an Animatable; it is
                    // animated towards 0f with the spring spec built below, and the body ends with
                    // Unit once animateTo returns or resumes.
                    val animatable = (input as AnimatedNode).animatable as Animatable
                    val spec =
                        Util.springSpec(
                            0.0f,
                            400.0f,
                            0.5f, 1
                        )
                    invoked = true
                    if (Animations.animateTo(
                            animatable,
                            0.0f, spec, true,
                            null, this, 8
                        ) === suspended
                    ) {
                        return suspended
                    }
                }
                return unit
            }

            4 -> {
                // Unlike the other bodies, this one returns the value produced by the
                // GameTaskCoroutine block inside coroutineScope, either directly or as the resumed
                // result, instead of Unit.
                val value: Any?
                if (invoked) {
                    if (!invoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                    value = result
                } else {
                    Results.throwOnFailure(result)
                    val channel = (input as ChannelOwner).channel
                    invoked = true
                    value = CoroutineBuilders.coroutineScope(
                        GameTaskCoroutine(
                            channel,
                            null, 21.toByte()
                        ), this
                    )
                    if (value === suspended) {
                        return suspended
                    }
                }
                return value
            }

            5 -> {
                val scope: CoroutineScope
                if (invoked) {
                    if (!invoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // The scope is read back from input, where the loop stored it before
                    // suspending.
                    scope = input as CoroutineScope
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    scope = input as CoroutineScope
                }
                // Keep waiting for frames while the scope is active.
                while (ContextUtil.isActive(scope.coroutineContext)) {
                    val action = FrameAction(18.toByte())
                    // input and invoked are written before each withFrame call, because a
                    // suspended frame continues through the resume path above, which needs both.
                    input = scope
                    invoked = true
                    // The frame clock is looked up on every pass from this coroutine's own call
                    // context, not from the scope's context.
                    if (FrameClocks.monotonicFrameClock(callContext)
                            .withFrame(this, action) === suspended
                    ) {
                        return suspended
                    }
                }
                return unit
            }

            6 -> {
                if (invoked) {
                    if (!invoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val work = input as PendingWork
                    invoked = true
                    if (work.run(this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }

            7 -> {
                if (invoked) {
                    if (!invoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val host = input as ScopeHost
                    invoked = true
                    if (CoroutineBuilders.coroutineScope(
                            HostTask(
                                host,
                                null, 0.toByte()
                            ), this
                        ) === suspended
                    ) {
                        return suspended
                    }
                }
                return unit
            }

            8 -> {
                val manager = input as TextFieldSelectionManager
                // The body returns Unit whether or not any text was cut.
                var outcome: Any? = unit
                if (invoked) {
                    if (!invoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    var selected: AnnotatedString? = null
                    // Cut: remove the selected text and collapse the cursor to the selection start.
                    if (!TextRange.collapsed(manager.currentValue().selection) && manager.isEditable()) {
                        selected = TextValues.selectedText(manager.currentValue())
                        val before = TextValues.textBefore(
                            manager.currentValue(),
                            manager.currentValue().text.content.length
                        )
                        val after = TextValues.textAfter(
                            manager.currentValue(),
                            manager.currentValue().text.content.length
                        )
                        val builder = RichTextBuilder(before)
                        builder.append(after)
                        val remaining = builder.build()
                        // TextRange.min picks the smaller end, so a reversed selection from 11
                        // back to 6 still collapses the cursor to 6..6.
                        val cursor = TextRange.min(manager.currentValue().selection)
                        val newValue =
                            TextFieldSelectionManager.createValue(remaining, TextRange.of(cursor, cursor))
                        // The new value goes to onValueChange first, then the handles are hidden
                        // and the text state is marked dirty; nothing changes when the selection
                        // is collapsed or the field is not editable.
                        manager.onValueChange.invoke(newValue)
                        manager.setHandleState(HandleState.None)
                        manager.textState.dirty = true
                    }
                    // The cut text reaches the clipboard only when something was removed and a
                    // clipboard is attached; without a clipboard the removal still stands.
                    if (selected != null) {
                        val clipboard = manager.clipboard
                        if (clipboard != null) {
                            val entry = Clips.toEntry(selected)
                            invoked = true
                            (clipboard as PlatformClipboard).setEntry(entry)
                            if (outcome === suspended) {
                                outcome = suspended
                            }
                        }
                    }
                }
                return outcome
            }

            9 -> {
                if (invoked) {
                    if (!invoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val block = input as Function1<Any?, Any?>
                    invoked = true
                    // block receives this coroutine as its continuation, so when it suspends, its
                    // eventual result resumes this body, which then returns Unit.
                    if (block.invoke(this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }

            10 -> {
                if (invoked) {
                    if (!invoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val downRef = Ref.ObjectRef<Any?>()
                    val node =
                        input as DragNode
                    val pointerScope = node.pointerInput.scope
                    // downRef is an empty mutable box handed to DragLambda together with the node,
                    // created once for the whole awaitEach run.
                    val lambda = DragLambda(
                        downRef,
                        node,
                        8.toByte()
                    )
                    invoked = true
                    // Suspended only when awaitEach suspended; otherwise the body finishes with Unit.
                    if (PointerInputScope.awaitEach(
                        pointerScope,
                        lambda,
                        this
                    ) === suspended) {
                        return suspended
                    }
                }
                return unit
            }

            else -> {
                if (invoked) {
                    if (!invoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val task = input as CompletionTask
                    invoked = true
                    // CompletionTask.await gets this coroutine as its continuation; whatever it
                    // produces is discarded and the body returns Unit.
                    if (task.await(this) === suspended) {
                        return suspended
                    }
                }
                return unit
            }
        }
    }
}
