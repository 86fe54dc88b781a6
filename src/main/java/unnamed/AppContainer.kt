package unnamed

import com.ixvevio.javchess.JavchessApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/** The app's objects, made once in JavchessApp.onCreate. */
class AppContainer(@JvmField val app: JavchessApp) {
    /** Lives as long as the app. */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The application context (SharedSuspendBlock case 2 reads it as services.contextHolder). */
    @JvmField
    val contextHolder = ContextHolder(app)

    /** The games database and its repository. */
    @JvmField
    val repository = GameRepository(GameDao(GameDatabase(app)))

    /** The stored settings. */
    @JvmField
    val settings = SettingsRepository(app)

    /** The move detector, fed by the board session. */
    @JvmField
    val detector = NavigationHandle()

    /** The board's clock, fed by its clock messages. */
    @JvmField
    val clockSource = ClockTracker()

    /** The position on the board, shown by the live board screen. */
    private val livePosition = ObservableValue(null)

    @JvmField
    val session = BoardSession(clockSource, detector, livePosition)

    @JvmField
    val link = BoardLink(app, session)

    /** The game recorder. */
    @JvmField
    val recorder = GameRecorder(detector, clockSource, MillisClock { System.currentTimeMillis() }, livePosition)

    init {
        session.editor = link
        // A game is recorded while the board is connected.
        session.start(scope) { state ->
            if (state == BoardState.CONECTADO) recorder.start(this) else recorder.stop(this)
        }
        scope.launch { livePosition.collect { recorder.observe(it) } }
        // Validate moves (the setting) turns the recorder's legality check on and off.
        scope.launch { settings.validateFlow.collect { recorder.engineEnabled = it } }
        // Board reversed (the setting): the squares the board reports are turned round, and a
        // connected board is asked for its position again.
        scope.launch {
            settings.boardReversedFlow.distinctUntilChanged().collect {
                session.parser.reversed = it
                session.requestDump(scope)
            }
        }
    }
}
