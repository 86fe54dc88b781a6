/*
 * Runs one of three coroutine bodies for the same session, picked by a variant byte that create
 * copies into each fresh instance that invoke starts. Variants 0 and 1 pass a BoardMessageHandler,
 * built with the same variant, to collect on the session's move or selection event source. Variant
 * 2 sets the input state's submitted flag and then presses key 0x42 on the editor's key target,
 * finishing with Unit. The started flag is the only resume state: it is set just before the
 * suspending call, so a later resumption only checks the result instead of starting the work
 * again.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * With [variant] 0 or 1, collects one of the session's event streams, which never completes
 * normally; otherwise marks the input state and sends the board the request for its position (0x42).
 */
class BoardSetupCoroutine(
    @JvmField val session: BoardSession,
    completion: Continuation<Any?>?,
    @JvmField val variant: Byte
) : ContinuationBase(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * False on a fresh instance and set just before the one suspending call, which is how
     * invokeSuspend tells a first run from a resumption.
     */
    @JvmField
    var started = false

    /**
     * p1 is the receiver and p2 the continuation to resume. Because create keeps the variant, each
     * branch runs a new instance of the same kind.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val done = Unit
        val completion = p2 as Continuation<Any?>
        return when (variant.toInt()) {
            0 -> {
                (create(completion, p1) as BoardSetupCoroutine).invokeSuspend(done)
                // For the collecting variants, invoke returns the suspended marker whatever
                // invokeSuspend returned.
                suspended
            }
            1 -> {
                (create(completion, p1) as BoardSetupCoroutine).invokeSuspend(done)
                suspended
            }
            else -> (create(completion, p1) as BoardSetupCoroutine).invokeSuspend(done)
        }
    }

    /**
     * Builds the fresh instance that invoke runs; the value argument is not kept.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        val variant = this.variant
        val session = this.session
        return when (variant.toInt()) {
            0 -> BoardSetupCoroutine(session, completion, 0.toByte())
            1 -> BoardSetupCoroutine(session, completion, 1.toByte())
            else -> BoardSetupCoroutine(session, completion, 2.toByte())
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val variant = this.variant
        val session = this.session
        var outcome: Any? = COROUTINE_SUSPENDED
        when (variant.toInt()) {
            0 -> {
                val started = this.started
                if (started) {
                    if (!started) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    } else {
                        // A resumption means the collect call has returned or failed; a failure is
                        // rethrown here.
                        Results.throwOnFailure(result)
                        // The collection cannot return a value.
                        Errors.nothingValue()
                    }
                    outcome = null
                } else {
                    Results.throwOnFailure(result)
                    val moveEvents = session.moveEvents
                    val collector = BoardMessageHandler(session, 0.toByte())
                    this.started = true
                    // The return value of collect is not used, and outcome still holds the
                    // suspended marker, so the caller always sees this body as suspended on its
                    // first run.
                    moveEvents.source.collect(collector, this)
                }
                return outcome
            }
            1 -> {
                val started = this.started
                if (started) {
                    if (!started) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    } else {
                        Results.throwOnFailure(result)
                        // The collection cannot return a value.
                        Errors.nothingValue()
                    }
                    outcome = null
                } else {
                    Results.throwOnFailure(result)
                    val selectionEvents = session.selectionEvents
                    val collector = BoardMessageHandler(session, 1.toByte())
                    this.started = true
                    selectionEvents.source.collect(collector, this)
                }
                return outcome
            }
            else -> {
                val started = this.started
                if (started) {
                    if (!started) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    // Set before the key press, so the flag is already on even if pressKeys
                    // suspends or throws.
                    session.inputState.submitted = true
                    val keyTarget = session.editor.keyTarget as KeyInput
                    // 0x42 asks the board to send its position.
                    val keys = intArrayOf(0x42)
                    this.started = true
                    // If pressKeys suspends, the marker is passed up. Otherwise the body falls
                    // through and completes with Unit.
                    if (keyTarget.pressKeys(keys, this) === outcome) {
                        return outcome
                    }
                }
                outcome = Unit
                return outcome
            }
        }
    }
}
