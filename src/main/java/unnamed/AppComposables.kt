/*
 * Builds the app's Compose UI by calling composer helpers directly. root reads the container from
 * the application, keeps the current Place in remembered state and calls one screen function per
 * Place inside a group keyed by Place.key. The screens take view models from the activity's
 * ViewModelStore, or remember them, and read their StateFlows through watch. Buttons run either
 * lambdas on view-model methods or ActionDispatcher objects built from a view model and a number.
 * The viewer's name fields write to a NamesController, which SettingsControllerCoroutine receives
 * when the names are saved.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.view.WindowManager
import com.github.telsatia.chesslib.Piece
import com.ixvevio.javchess.JavchessApp
import java.text.DateFormat
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * What SettingsControllerCoroutine works on from the game viewer: the two names edited there (mode 0 saves them
 * as the default names); its input host is the board link.
 */
class NamesController(container: AppContainer) : SettingsController {
    override val repository: SettingsRepository = container.settings
    /**
     * Both texts start empty; viewerScreen copies the loaded game's names into them.
     */
    override val primaryText = MutableStateFlow<Any?>("")
    override val secondaryText = MutableStateFlow<Any?>("")
    override val inputHost: InputHost = container.link
}

/**
 * The app's root composable ([content], which MainActivity hands to its ComposeHostView): it opens
 * on the live board screen and moves to the games list, the game viewer, calibration, the board
 * diagnostics and settings. The current screen is a remembered state; each screen sits in its own
 * keyed group and has a back button.
 */
object AppComposables {
    /**
     * These are the values Place.screen takes. root's when has no BOARD branch, so BOARD and any
     * unknown value fall to the board screen.
     */
    private const val BOARD = "tablero"
    private const val GAMES = "partidas"
    private const val VIEWER = "visor"
    private const val CALIBRATION = "calibracion"
    private const val DIAGNOSTICS = "diagnostico"
    private const val SETTINGS = "ajustes"

    /** A screen and, for the viewer, its game. */
    private class Place(val screen: String, val gameId: Long = 0L) {
        /**
         * The key joins screen and game id, so two viewer places get different keys, such as
         * "visor:7" and "visor:8". Every other screen keeps the default id 0.
         */
        val key get() = "$screen:$gameId"
    }

    @JvmField
    val content: ComposableFn = ComposableLambda(1, true, ui { c -> root(c) })

    /**
     * Adapts a Composer block to the two-argument function the Widgets helpers take: the first
     * argument is cast to Composer, the second is ignored, and Unit is returned.
     */
    private fun ui(block: (Composer) -> Unit): (Any?, Any?) -> Any? = { composer, _ ->
        block(composer as Composer)
        Unit
    }

    /**
     * Returns the collected value untyped. Callers cast it, so a flow carrying another type fails
     * with ClassCastException at that cast.
     */
    private fun Composer.watch(flow: StateFlow<*>): Any? = FlowStates.collectAsState(flow, this).value

    /** A view model kept by the activity's ViewModelStore under [key]. */
    private fun <T : Any> model(c: Composer, key: String, create: () -> T): T =
        (c.consume(AndroidLocals.LOCAL_CONTEXT) as ViewModelStoreOwner).viewModelStore.getOrPut(key, create)

    private fun root(c: Composer) {
        // The context must be the activity: the keep-screen-on effect casts it to Activity, and
        // model casts it to ViewModelStoreOwner.
        val context = c.consume(AndroidLocals.LOCAL_CONTEXT) as Context
        val container = (context.applicationContext as JavchessApp).getContainer()
        // Opens on the board. go replaces the whole Place, and the game id goes with it.
        val place = Widgets.rememberState(c, Place(BOARD))
        val here = place.value as Place
        val go: (Place) -> Unit = { place.value = it }
        // Keep the screen on (the setting): the activity's window keeps the screen on while it is set.
        val keepScreenOn = FlowStates.collectAsState(container.settings.keepScreenOnFlow, false, c).value as Boolean
        Widgets.effect(c, keepScreenOn) {
            val flag = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            (context as Activity).window.run { if (keepScreenOn) addFlags(flag) else clearFlags(flag) }
        }
        // Keying by here.key rather than here.screen gives each viewed game its own group, even
        // though all of them share the VIEWER screen.
        Widgets.group(c, here.key, ui { c ->
            when (here.screen) {
                GAMES -> gamesScreen(c, container, go)
                VIEWER -> viewerScreen(c, container, here.gameId, go)
                CALIBRATION -> calibrationScreen(c, container, go)
                DIAGNOSTICS -> diagnosticsScreen(c, container, go)
                SETTINGS -> {
                    // Settings does not go through screen, so its back press is registered here
                    // and returns to the board.
                    Widgets.backHandler(c, true) { go(Place(BOARD)) }
                    // The two callbacks are wrapped as Function0 objects: the first returns to the
                    // board and the second opens diagnostics.
                    ComposeUtils.settingsScreen(
                        model(c, "ajustes") { SettingsModel(container) },
                        object : Function0<Any?> {
                            override fun invoke(): Any? = go(Place(BOARD))
                        },
                        object : Function0<Any?> {
                            override fun invoke(): Any? = go(Place(DIAGNOSTICS))
                        },
                        Modifier.Companion, c as Composer, 0
                    )
                }
                else -> boardScreen(c, container, go)
            }
        })
    }

    /** A screen: its title, and a back button (also taking the back press) on every screen but the board. */
    private fun screen(c: Composer, title: String, back: (() -> Unit)?, body: (Composer) -> Unit) {
        // Passes back != null with back. The board screen passes null, so it registers no back
        // action.
        Widgets.backHandler(c, back != null, back)
        Widgets.column(c, Modifiers.padding(null, 12f), 8f, ui { c ->
            Widgets.row(c, null, 8f, ui { c ->
                if (back != null) Widgets.button(c, back, "Volver")
                Widgets.text(c, title, null, 0L, SharedSupport.typography(c).titleStyle)
            })
            body(c)
        })
    }

    /**
     * Content shown only sometimes: in its own group, so what follows keeps its remembered values,
     * and in a column that is always there, so the views that follow keep their places (a text
     * field moved to a new view would lose what was typed).
     */
    private fun shownIf(c: Composer, shown: Boolean, body: (Composer) -> Unit) {
        // The inner group is keyed on shown, and body runs only when shown is true. The outer
        // column is emitted either way.
        Widgets.column(c, null, 8f, ui { c -> Widgets.group(c, shown, ui { c -> if (shown) body(c) }) })
    }

    /**
     * Lays out the buttons in a wrapping row in argument order. Each pair gives the label first
     * and the click action second.
     */
    private fun buttons(c: Composer, vararg actions: Pair<String, Function0<*>>) {
        Widgets.flowRow(c, null, 8f, ui { c ->
            for ((label, action) in actions) Widgets.button(c, action, label)
        })
    }

    // ---- live board ----

    private fun boardScreen(c: Composer, container: AppContainer, go: (Place) -> Unit) {
        // Uses the same key as diagnosticsScreen, so both screens share one BoardViewModel
        // instance.
        val vm = model(c, "tablero") { BoardViewModel(container) }
        val recorder = vm.board
        // The connection state's enum name is shown lower-cased with underscores turned into
        // spaces, so A_B reads "a b".
        val link = c.watch(container.session.channel.sharedFlow) as BoardState
        @Suppress("UNCHECKED_CAST")
        val moves = c.watch(recorder.moves) as List<RecordedMove>
        val notice = c.watch(recorder.notice) as IllegalMoveNotice?
        val review = c.watch(vm.reviewIndex) as Int?
        c.watch(recorder.positionState)
        val clock = c.watch(container.clockSource.state) as ClockTimes?
        val names = c.watch(vm.pairState) as Pair<*, *>
        val saved = c.watch(vm.savedGame)
        // names holds the White and Black names, first and second. Both text fields below read
        // from it.
        val white = names.first as String
        val black = names.second as String
        screen(c, "JavChess", null) { c ->
            buttons(
                c,
                "Partidas" to { go(Place(GAMES)) },
                "Calibración" to { go(Place(CALIBRATION)) },
                "Diagnóstico" to { go(Place(DIAGNOSTICS)) },
                "Ajustes" to { go(Place(SETTINGS)) }
            )
            Widgets.text(c, "Tablero: " + link.name.lowercase().replace('_', ' '))
            buttons(c, "Conectar" to ActionDispatcher(vm, 6), "Desconectar" to ActionDispatcher(vm, 5))
            // notice!! is reached only inside the block, and the block runs only while notice is
            // non-null.
            shownIf(c, notice != null) { c ->
                Widgets.text(c, "Jugada ilegal: ${notice!!.notation} (jugada ${notice.moveNumber})", null, Color.fromArgb(0xFFB00020.toInt()), null)
                Widgets.button(c, ActionDispatcher(vm, 7), "Cerrar aviso")
            }
            val position = vm.shownPosition()
            boardCanvas(c, container, position)
            // clockText returns null when there is no clock state, and this fallback text replaces
            // it.
            Widgets.text(c, clockText(recorder, clock) ?: "Reloj: sin datos")
            // null means live play; a negative index means the initial position. Otherwise the
            // index counts from 0, so review 4 reads as move 5.
            Widgets.text(c, if (review == null) "En directo" else if (review < 0) "Revisando: posición inicial" else "Revisando la jugada ${review + 1}")
            // Each move shows its SAN when it has one, else its literal text.
            Widgets.text(c, "Jugadas: " + movesText(moves.map { it.ply to (it.san ?: it.literal) }))
            buttons(
                c,
                "Anterior" to ActionDispatcher(vm, 11),
                "Siguiente" to ActionDispatcher(vm, 12),
                "En vivo" to ActionDispatcher(vm, 10)
            )
            buttons(c, "Deshacer" to ActionDispatcher(vm, 8), "Nueva partida" to ActionDispatcher(vm, 9))
            // Each field writes a whole new pair. The other name is kept as this composition read
            // it.
            Widgets.textField(c, white, { v -> vm.pairState.value = Pair(v as String, black) }, null, true, "Blancas", true)
            Widgets.textField(c, black, { v -> vm.pairState.value = Pair(white, v as String) }, null, true, "Negras", true)
            // Saves with the result "*" and the names as the fields hold them.
            buttons(c, "Guardar partida" to { vm.save(white, black, "*") }, "Guardar nombres" to { vm.saveNames() })
            shownIf(c, saved != null) { c -> Widgets.text(c, "Partida guardada (n.º $saved)") }
        }
    }

    /** The board drawn as the settings say: board theme, piece style and coordinates. */
    private fun boardCanvas(c: Composer, container: AppContainer, position: Position) {
        val settings = container.settings
        // Each setting has a default that shows until its flow delivers a value.
        val theme = FlowStates.collectAsState(settings.boardThemeFlow, BoardTheme.MADERA, c).value as BoardTheme
        val style = FlowStates.collectAsState(settings.pieceStyleFlow, PieceStyle.CLASICA, c).value as PieceStyle
        val coordinates = FlowStates.collectAsState(settings.coordinatesFlow, true, c).value as Boolean
        // The canvas is 320 by 320, so drawBoard works on 40-unit squares.
        Widgets.canvas(c, Modifiers.size(null, 320f, 320f), { scope: DrawScope -> drawBoard(scope, position, theme, style, coordinates) })
    }

    /**
     * The position, a8 at the top left: pieces drawn by ChessPieceIcons, or as figurines; with
     * [coordinates], the files along the bottom and the ranks along the left.
     */
    private fun drawBoard(scope: DrawScope, position: Position, theme: BoardTheme, style: PieceStyle, coordinates: Boolean) {
        // The size comes from the shorter side, so a non-square canvas still gets a square 8x8
        // grid from its top-left corner.
        val square = minOf(scope.width, scope.height) / 8f
        // One Paint serves both the figurines and the coordinates. Each use sets size, alignment
        // and colour before drawing.
        val text = Paint(Paint.ANTI_ALIAS_FLAG)
        // Index 0 is drawn at the top left and 63 at the bottom right. Row index / 8 = 0 is rank
        // 8, matching the labels below.
        for (index in 0 until 64) {
            val x = index % 8 * square
            val y = index / 8 * square
            // A square is light when column plus row is even: index 0 (a8) is light and index 7
            // (h8) is dark.
            val light = (index % 8 + index / 8) % 2 == 0
            scope.drawRect(Color.fromArgb((if (light) theme.lightSquare else theme.darkSquare).toInt()), x, y, square, square, null)
            val code = position.pieceAt(index)
            if (style == PieceStyle.FIGURINAS) {
                // Only codes 1 to 12 draw a figurine; any other code draws nothing.
                if (code in 1..12) {
                    text.textSize = square * 0.8f
                    text.textAlign = Paint.Align.CENTER
                    text.color = 0xFF000000.toInt()
                    // The code goes through Position.pieceCodes to a FEN letter, then through the
                    // Piece to its figurine. The glyph is centred across the square, with its
                    // baseline at 80% of the square's height.
                    scope.canvas.drawText(Piece.fromFenSymbol(Position.pieceCodes[code]).fanSymbol, x + square / 2, y + square * 0.8f, text)
                }
            } else {
                // Packs the raw float bits of x into the high 32 bits and y into the low 32, as
                // drawPiece's offset. The mask stops sign extension of y's bits from spilling into
                // x's half.
                val offset = (java.lang.Float.floatToRawIntBits(x).toLong() shl 32) or
                    (java.lang.Float.floatToRawIntBits(y).toLong() and 0xffffffffL)
                ChessPieceIcons.drawPiece(scope, code, offset, square)
            }
            if (coordinates) {
                // In the other square colour, so that it reads on its square.
                text.textSize = square * 0.22f
                text.textAlign = Paint.Align.LEFT
                text.color = (if (light) theme.darkSquare else theme.lightSquare).toInt()
                // Only the bottom row (index / 8 = 7) gets file letters, near each square's bottom
                // right. Only the left column gets rank numbers, near the top left: row 0 is
                // labelled 8 and row 7 is labelled 1.
                if (index / 8 == 7) scope.canvas.drawText(('a' + index % 8).toString(), x + square * 0.78f, y + square * 0.95f, text)
                if (index % 8 == 0) scope.canvas.drawText((8 - index / 8).toString(), x + square * 0.05f, y + square * 0.25f, text)
            }
        }
    }

    /** "1. e4 e5 2. Nf3" from each move's ply (1 = White's first) and text. */
    private fun movesText(moves: List<Pair<Int, String>>): String =
        if (moves.isEmpty()) "ninguna" else moves.joinToString(" ") { (ply, text) -> if (ply % 2 == 1) moveLabel(ply, text) else text }

    /** "3. Nf3" for White's move, "3... Nf6" for Black's. */
    @JvmStatic
    fun moveLabel(ply: Int, text: String): String = "${(ply + 1) / 2}." + (if (ply % 2 == 0) ".. " else " ") + text

    /**
     * null shows as "-"; otherwise PgnExporter formats the milliseconds.
     */
    private fun time(millis: Long?): String = if (millis == null) "-" else PgnExporter.formatDuration(millis)

    /** The clock's times, by colour once the recorder knows which side is White's; null without a clock. */
    @JvmStatic
    fun clockText(recorder: GameRecorder, times: ClockTimes?): String? {
        if (times == null) return null
        // White is asked first, and null there selects the left/right format. Black is asked only
        // once White's time is known.
        val white = recorder.clockManager.remainingMillis(Stone.WHITE, times)
        return if (white == null) {
            "Reloj: ${time(times.leftTime)} | ${time(times.rightTime)}"
        } else {
            "Blancas ${time(white)} · Negras ${time(recorder.clockManager.remainingMillis(Stone.BLACK, times))}"
        }
    }

    // ---- games list and export ----

    private fun gamesScreen(c: Composer, container: AppContainer, go: (Place) -> Unit) {
        val vm = model(c, "partidas") { ExportViewModel(container) }
        @Suppress("UNCHECKED_CAST")
        val games = c.watch(vm.games) as List<GameSnapshot>
        @Suppress("UNCHECKED_CAST")
        val selected = c.watch(vm.selectedIds) as Set<Long>
        val exported = c.watch(vm.exportResult) as ExportResult?
        screen(c, "Partidas", { go(Place(BOARD)) }) { c ->
            Widgets.text(c, "Seleccionadas: ${selected.size}")
            buttons(
                c,
                "Exportar PGN" to { vm.export(ExportFormat.PGN) },
                "Exportar JSON" to { vm.export(ExportFormat.JSON) },
                "Exportar TXT" to { vm.export(ExportFormat.TXT) }
            )
            // exported!! runs only when the block is shown, and it is shown only for a non-null
            // result.
            shownIf(c, exported != null) { c -> Widgets.text(c, "Exportado: " + exported!!.file.name) }
            shownIf(c, games.isEmpty()) { c -> Widgets.text(c, "No hay partidas guardadas.") }
            for (game in games) {
                // Each row is grouped by game.id rather than by its position in the list.
                Widgets.group(c, game.id, ui { c ->
                    Widgets.checkbox(c, game.id in selected, { vm.toggle(game.id) }, null, true,
                        "n.º ${game.id}: ${game.white} - ${game.black}  ${game.result}")
                    // startedAt is taken as epoch milliseconds and formatted in the default
                    // locale's date-time style.
                    Widgets.text(c, DateFormat.getDateTimeInstance().format(Date(game.startedAt)) +
                        " · ${game.moves.size} jugadas · ${game.validationMode}")
                    buttons(c, "Ver ${game.id}" to { go(Place(VIEWER, game.id)) }, "Borrar ${game.id}" to { vm.delete(game.id) })
                })
            }
        }
    }

    // ---- game viewer ----

    private fun viewerScreen(c: Composer, container: AppContainer, gameId: Long, go: (Place) -> Unit) {
        // The key includes the game id, so each game gets its own GameDetailViewModel in the
        // store, such as "visor:12".
        val vm = model(c, "visor:$gameId") { GameDetailViewModel(container, gameId) }
        val game = c.watch(vm.game) as GameSnapshot?
        val index = (c.watch(vm.index) as Number).toInt()
        val playing = c.watch(vm.autoPlay) as Boolean
        val overlay = c.watch(vm.overlay)
        val message = c.watch(vm.messages.current) as String?
        val names = c.remember { NamesController(container) } as NamesController
        val white = c.watch(names.primaryText) as String
        val black = c.watch(names.secondaryText) as String
        // The names start as the game's.
        Widgets.effect(c, game?.id) {
            if (game != null) {
                names.primaryText.value = game.white
                names.secondaryText.value = game.black
            }
        }
        screen(c, "Partida n.º $gameId", { go(Place(GAMES)) }) { c ->
            shownIf(c, game != null) { c ->
                val shown = game!!
                Widgets.text(c, "${shown.white} - ${shown.black}  ${shown.result}")
                // A negative index shows the game's set-up position, or the standard start when
                // setUp is blank. Otherwise it shows moves[index].fenAfter, so index 0 is the
                // position after the first move.
                val fen = if (index < 0) shown.setUp.ifBlank { com.github.telsatia.chesslib.Board.START_FEN } else shown.moves[index].fenAfter
                boardCanvas(c, container, Position.fromFen(fen))
                // With index 2 in a 40-move game this reads "Jugada 3 de 40".
                Widgets.text(c, if (index < 0) "Posición inicial" else "Jugada ${index + 1} de ${shown.moves.size}")
                // Each move shows its SAN when it has one, else its stored notation.
                Widgets.text(c, "Jugadas: " + movesText(shown.moves.map { it.ply to (it.san ?: it.notation) }))
            }
            buttons(
                c,
                "Inicio" to ActionDispatcher(vm, 15),
                "Anterior" to ActionDispatcher(vm, 16),
                (if (playing) "Pausa" else "Reproducir") to ActionDispatcher(vm, 17),
                "Siguiente" to ActionDispatcher(vm, 18),
                "Final" to ActionDispatcher(vm, 19)
            )
            // Setting overlay to any non-null string opens the result dialog below.
            buttons(c, "Revalidar" to { vm.revalidate() }, "Resultado" to { vm.overlay.value = "resultado" })
            shownIf(c, message != null) { c -> Widgets.text(c, message!!) }
            Widgets.textField(c, white, { v -> names.primaryText.value = v }, null, true, "Blancas", true)
            Widgets.textField(c, black, { v -> names.secondaryText.value = v }, null, true, "Negras", true)
            Widgets.button(c, { BoardSession.launchBlock(container.scope, SettingsControllerCoroutine(names, null, 0)) }, "Guardar nombres")
            // The group is keyed on whether the overlay is set, and the dialog is built only then.
            // Each of the four result strings becomes a button calling setResult with that text,
            // spread into buttons' vararg.
            Widgets.group(c, overlay != null, ui { c ->
                if (overlay != null) Widgets.dialog(
                    c, ActionDispatcher(vm, 14),
                    ui { c -> Widgets.text(c, "Resultado", null, 0L, SharedSupport.typography(c).sectionStyle) },
                    ui { c ->
                        buttons(c, *listOf("1-0", "0-1", "1/2-1/2", "*").map { result -> result to { vm.setResult(result) } }.toTypedArray())
                    },
                    null,
                    ui { c -> Widgets.button(c, ActionDispatcher(vm, 13), "Cancelar") }
                )
            })
        }
    }

    // ---- calibration ----

    private fun calibrationScreen(c: Composer, container: AppContainer, go: (Place) -> Unit) {
        // Runs only while shown: its loop reads the same detector as the recorder.
        val vm = c.remember { CalibrationViewModel(container) } as CalibrationViewModel
        @Suppress("UNCHECKED_CAST")
        val transitions = c.watch(vm.transitions) as List<DetectedMove>
        val occupied = c.watch(vm.occupiedSquares) as Set<*>
        screen(c, "Calibración", {
            // The back button and the back press share this lambda, so either one clears the view
            // model before returning to the board.
            ScopeProvider.clear(vm)
            go(Place(BOARD))
        }) { c ->
            Widgets.text(c, "Casillas ocupadas: ${occupied.size}")
            Widgets.text(c, "Transiciones: ${transitions.size}")
            // Numbered from 1; a move without a side shows "-".
            transitions.forEachIndexed { i, move -> Widgets.text(c, "${i + 1}. ${move.notation}  [${move.side ?: "-"}]") }
        }
    }

    // ---- board diagnostics ----

    private fun diagnosticsScreen(c: Composer, container: AppContainer, go: (Place) -> Unit) {
        val session = container.session
        @Suppress("UNCHECKED_CAST")
        val entries = c.watch(session.entries) as List<LogEntry>
        val received = c.watch(session.sizeState)
        // Uses the same key as boardScreen, so the position request goes to the board's
        // BoardViewModel.
        val board = model(c, "tablero") { BoardViewModel(container) }
        screen(c, "Diagnóstico", { go(Place(BOARD)) }) { c ->
            Widgets.button(c, { board.requestBoard() }, "Pedir posición")
            Widgets.text(c, "Bytes recibidos: $received")
            // Only the last 200 entries are drawn, in their list order.
            for (entry in entries.takeLast(200)) Widgets.text(c, entry.text)
        }
    }
}
