package unnamed

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

/** The stored default player names. */
class PlayerNames(@JvmField val white: String, @JvmField val black: String)

/**
 * The live board screen (SharedSuspendBlock case 1): the link, the game being
 * recorded, reviewing its moves, the player names and saving the game.
 */
class BoardViewModel(container: AppContainer) {
    @JvmField
    val connection: BoardLink = container.link

    @JvmField
    val board: GameRecorder = container.recorder

    /** What the review steps through: the recorded moves. */
    @JvmField
    val history: GameRecorder = board

    /** The move shown while reviewing (index into the moves, -1 = the start), null = live. */
    @JvmField
    val reviewIndex = ObservableValue(null)

    @JvmField
    val context: Context = container.app

    /** The names typed for this game (White, Black), filled from the defaults when both are blank. */
    @JvmField
    val pairState: MutableStateFlow<Any?> = ObservableValue(Pair("", ""))

    /** The id of the game last saved. */
    @JvmField
    val savedGame = ObservableValue(null)

    val game: GameRecorder get() = board

    @JvmField
    val repository: GameRepository = container.repository

    /** The stored settings: the default names fill [pairState] (SharedSuspendBlock case 1). */
    @JvmField
    val settings: SettingsRepository = container.settings

    /** The default names, for a blank name when saving. */
    @JvmField
    val playerNames: StateFlow<PlayerNames> =
        combine(settings.defaultWhiteFlow, settings.defaultBlackFlow) { white, black -> PlayerNames(white, black) }
            .stateIn(ScopeProvider.scopeOf(this), SharingStarted.Eagerly, PlayerNames("", ""))

    init {
        launchBlock(SharedSuspendBlock(this, null, 1.toByte()))
    }

    /**
     * What SettingsControllerCoroutine works on from this screen: the typed names (saved as the default names,
     * mode 0) and the board link (asked for its position, mode 1).
     */
    @JvmField
    val names: SettingsController = object : SettingsController {
        override val repository: SettingsRepository = settings
        override val primaryText: StateFlow<Any?> = pairState.map { (it as Pair<*, *>).first }
            .stateIn(ScopeProvider.scopeOf(this@BoardViewModel), SharingStarted.Eagerly, "")
        override val secondaryText: StateFlow<Any?> = pairState.map { (it as Pair<*, *>).second }
            .stateIn(ScopeProvider.scopeOf(this@BoardViewModel), SharingStarted.Eagerly, "")
        override val inputHost: InputHost = connection
    }

    /** Saves the typed names as the default names (SettingsControllerCoroutine mode 0). */
    fun saveNames() = launchBlock(SettingsControllerCoroutine(names, null, 0.toByte()))

    /** Asks the board for its position (SettingsControllerCoroutine mode 1: 0x42). */
    fun requestBoard() = launchBlock(SettingsControllerCoroutine(names, null, 1.toByte()))

    /** The position to show: the reviewed move's, or the live board's. */
    fun shownPosition(): Position {
        val index = reviewIndex.value as Int? ?: return board.positionState.value as Position
        @Suppress("UNCHECKED_CAST")
        val moves = board.moves.value as List<RecordedMove>
        return if (index < 0) board.startPosition else moves[index].squares
    }

    /** Saves the recorded game with these names and result (ChessSuspendTask case 3). */
    fun save(white: String, black: String, result: String) {
        launchBlock(ChessSuspendTask(this, white, black, result, null, 3.toByte()))
    }

    private fun launchBlock(block: Any) = BoardSession.launchBlock(ScopeProvider.scopeOf(this), block)
}

/** Calibration: every transition the detector sees, logged to the board log. */
class CalibrationViewModel(container: AppContainer) {
    private val session = container.session

    @JvmField
    val detector: NavigationHandle = container.detector

    @JvmField
    val transitions = ObservableValue(emptyList<DetectedMove>())

    @JvmField
    val occupiedSquares = ObservableValue(emptySet<Int>())

    init {
        // The transitions are read here instead of recorded; recording resumes when calibration ends.
        val recorder = container.recorder
        recorder.stop(container)
        val loop = BoardSession.launchBlock(ScopeProvider.scopeOf(this), GameTaskCoroutine(this, null, 14.toByte()))
        loop.invokeOnCompletion {
            if (session.channel.sharedFlow.value == BoardState.CONECTADO) recorder.start(container)
        }
    }

    fun log(kind: MessageKind, text: String) = session.log(kind, text)
}
