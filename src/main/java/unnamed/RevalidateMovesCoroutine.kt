/*
 * Runs one of two bodies on a GameDetailViewModel, picked by a variant that create copies into
 * each fresh instance started by invoke. Variant 0 calls withContext on Dispatchers.IO with a
 * RevalidateTask for the repository and game id, then turns the returned count and the game's move
 * count into a message. Variant 1 loops while autoPlay is true, advancing the index by one and
 * calling Delays.delay with the autoplay delay before the next round. The started flag marks that
 * the suspending call has begun, so a resumption skips the setup.
 */
package unnamed

import com.ixvevio.javchess.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.Dispatchers

/**
 * With [variant] 0, revalidates the game's moves in the background and reports the result;
 * otherwise steps through the moves while autoplay is on, waiting the autoplay delay between steps.
 */
class RevalidateMovesCoroutine(
    @JvmField val viewModel: GameDetailViewModel,
    completion: Continuation<Any?>?,
    @JvmField val variant: Byte
) : ContinuationBase(2, completion), Function2<Any?, Any?, Any?> {
    /**
     * False on a fresh instance and set just before the suspending call.
     */
    @JvmField
    var started = false

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val done = Unit
        val completion = p2 as Continuation<Any?>
        return when (variant.toInt()) {
            0 -> (create(completion, p1) as RevalidateMovesCoroutine).invokeSuspend(done)
            else -> (create(completion, p1) as RevalidateMovesCoroutine).invokeSuspend(done)
        }
    }

    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        return when (variant.toInt()) {
            0 -> RevalidateMovesCoroutine(viewModel, completion, 0.toByte())
            else -> RevalidateMovesCoroutine(viewModel, completion, 1.toByte())
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val done = Unit
        var moveCount = 0
        val suspended = COROUTINE_SUSPENDED
        val viewModel = this.viewModel
        when (variant.toInt()) {
            0 -> {
                var value = result
                val started = this.started
                if (started) {
                    if (!started) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    Results.throwOnFailure(value)
                } else {
                    Results.throwOnFailure(value)
                    val repository = viewModel.repository
                    val gameId = viewModel.gameId
                    this.started = true
                    // The returned value is read as the number of valid moves. If withContext
                    // suspends, the same number arrives later as result.
                    value = CoroutineBuilders.withContext(Dispatchers.IO, RevalidateTask(repository, gameId, null), this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // A null game leaves moveCount at 0, which picks the empty message whatever
                // validCount is.
                val validCount = (value as Number).toInt()
                val game = viewModel.game.value as GameSnapshot?
                if (game != null) {
                    moveCount = game.moves.size
                }
                val resources = viewModel.app.resources
                // The checks run in order: empty game, then all valid, then none valid, then
                // partial. For example, 3 valid of 10 moves gives revalidate_some with 3 and 10,
                // and 10 of 10 gives revalidate_all with the plural form for 10.
                viewModel.messages.show(
                    if (moveCount == 0) resources.getString(R.string.revalidate_empty)
                    else if (validCount == moveCount) resources.getString(
                        R.string.revalidate_all,
                        resources.getQuantityString(R.plurals.moves, validCount, validCount)
                    )
                    else if (validCount == 0) resources.getString(R.string.revalidate_none)
                    else resources.getString(R.string.revalidate_some, validCount, moveCount)
                )
                return done
            }
            else -> {
                val started = this.started
                if (!started || started) {
                    Results.throwOnFailure(result)
                    // Each round reads autoPlay and index afresh, so turning autoplay off or
                    // moving the index between delays takes effect in the next round.
                    var delayMillis: Long
                    do {
                        val autoplay = viewModel.autoPlay
                        val moveIndex = viewModel.index
                        if (!(autoplay.value as Boolean)) {
                            return done
                        }
                        val game = viewModel.game.value as GameSnapshot?
                        val totalMoves = if (game != null) game.moves.size else 0
                        // Autoplay stops when the index is at or past the last move. With 5 moves,
                        // index 4 stops, while index 3 goes on to 4. A missing game counts as 0
                        // moves, so any index of -1 or more stops.
                        if ((moveIndex.value as Number).toInt() >= totalMoves - 1) {
                            // The last move is reached, so autoplay stops.
                            viewModel.autoPlay.value = false
                            return done
                        }
                        viewModel.goTo((moveIndex.value as Number).toInt() + 1)
                        // The delay is read after the step, so a changed delay applies to the wait
                        // that follows that step.
                        delayMillis = (viewModel.autoplayDelay.value as Number).toLong()
                        this.started = true
                    } while (Delays.delay(delayMillis, this) !== suspended)
                    return suspended
                }
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
    }
}
