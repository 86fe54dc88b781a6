package unnamed

import android.app.Application
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/** The last message shown to the user (a snackbar's text); null when none. */
class MessageLog {
    @JvmField
    val current = ObservableValue(null)

    fun show(text: String) {
        current.value = text
    }
}

@Suppress("UNCHECKED_CAST")
private fun launchIn(owner: Any, block: Any) =
    ScopeProvider.scopeOf(owner).launch(block = block as suspend CoroutineScope.() -> Unit)

/** A view model whose [state] ActionDispatcher kind 4 resets to the empty set (no selection). */
open class ViewModelHolder(@JvmField val state: ObservableValue)

/** The games list: the saved games, the selection (cleared by kind 4), deleting and exporting them. */
class ExportViewModel(container: AppContainer) : ViewModelHolder(ObservableValue(emptySet<Long>())) {
    @JvmField
    val repository: GameRepository = container.repository

    @JvmField
    val appContext: Context = container.app

    /** The ids of the selected games. */
    @JvmField
    val selectedIds = state

    /** The file of the last export. */
    @JvmField
    val exportResult = ObservableValue(null)

    /** The saved games, newest first. */
    @JvmField
    val games: StateFlow<List<GameSnapshot>> =
        repository.observeAll().stateIn(ScopeProvider.scopeOf(this), SharingStarted.Eagerly, emptyList())

    fun toggle(id: Long) {
        @Suppress("UNCHECKED_CAST")
        val ids = selectedIds.value as Set<Long>
        selectedIds.value = if (id in ids) ids - id else ids + id
    }

    /** Writes the selected games in [format] (GameTaskCoroutine case 17). */
    fun export(format: ExportFormat) {
        launchIn(this, GameTaskCoroutine(this, format, null, 17.toByte()))
    }

    /** Deletes game [id] and drops it from the selection (LongKeyCoroutine case 1). */
    fun delete(id: Long) {
        launchIn(this, LongKeyCoroutine(this, id, null, 1.toByte()))
    }
}

/**
 * The game viewer: game [gameId] with its moves (observed), the move shown ([index], -1 = the
 * start position), autoplay, the overlay shown over the board, revalidating and setting the result.
 */
class GameDetailViewModel(container: AppContainer, @JvmField val gameId: Long) {
    @JvmField
    val repository: GameRepository = container.repository

    @JvmField
    val app: Application = container.app

    @JvmField
    val game = ObservableValue(null)

    @JvmField
    val index = ObservableValue(-1)

    @JvmField
    val autoPlay = ObservableValue(false)

    /** Milliseconds between two autoplay steps. */
    @JvmField
    val autoplayDelay = ObservableValue(1000L)

    /** What is shown over the board (e.g. the result picker); null = nothing. */
    @JvmField
    val overlay = ObservableValue(null)

    @JvmField
    val messages = MessageLog()

    val autoplay: ObservableValue get() = autoPlay
    val moveIndex: ObservableValue get() = index

    init {
        // Observes the game with its moves (GameTaskCoroutine case 12 -> LongKeyCoroutine case 2).
        launchIn(this, GameTaskCoroutine(this, null, container, null))
    }

    /** Shows move [target], kept between -1 (the start) and the last move. */
    fun goTo(target: Int) {
        val size = (game.value as GameSnapshot?)?.moves?.size ?: 0
        index.value = target.coerceAtMost(size - 1).coerceAtLeast(-1)
    }

    fun goToMove(target: Int) = goTo(target)

    /** Hands the shown move's index to [sink] as it changes (GameTaskCoroutine case 13). */
    fun handle(sink: Any?, cont: kotlin.coroutines.Continuation<*>): Any? =
        index.collectWithContinuation(sink as kotlinx.coroutines.flow.FlowCollector<*>, cont)

    /** Replays the moves through chesslib and shows how many are legal (RevalidateMovesCoroutine 0). */
    fun revalidate() {
        launchIn(this, RevalidateMovesCoroutine(this, null, 0.toByte()))
    }

    /** Stores the game's result (GameTaskCoroutine case 27). */
    fun setResult(result: String) {
        overlay.value = null
        launchIn(this, GameTaskCoroutine(this, result, null, 27.toByte()))
    }
}

/** The viewer's start block: observes its game (GameTaskCoroutine case 12). */
class CounterBlock(
    container: AppContainer?,
    @JvmField val viewModel: GameDetailViewModel?,
    completion: kotlin.coroutines.Continuation<Any?>?
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val model = viewModel!!
        return LongKeyCoroutine(model, model.gameId, null, 2.toByte()).invoke(p1, p2)
    }
}
