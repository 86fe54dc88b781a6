package unnamed

import android.content.Context
import com.ixvevio.javchess.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/** The board's square colours. */
enum class BoardTheme(@JvmField val lightSquare: Long, @JvmField val darkSquare: Long, @JvmField val labelRes: Int) {
    MADERA(0xFFF0D9B5, 0xFFB58863, R.string.theme_madera),
    VERDE(0xFFEEEED2, 0xFF769656, R.string.theme_verde),
    AZUL(0xFFDEE3E6, 0xFF8CA2AD, R.string.theme_azul)
}

/** How pieces are drawn: [descriptionRes] describes the set, [creditName] is its author, if any. */
enum class PieceStyle(@JvmField val labelRes: Int, @JvmField val descriptionRes: Int, @JvmField val creditName: String?) {
    CLASICA(R.string.pieces_clasica, R.string.pieces_clasica_help, null),
    FIGURINAS(R.string.pieces_figurinas, R.string.pieces_figurinas_help, null)
}

/** The UI language (the app's texts are Spanish); SISTEMA follows the device. Saved by name in SharedPreferences. */
enum class AppLanguage(@JvmField val tag: String, @JvmField val label: String) {
    SISTEMA("", ""),
    ESPANOL("es", "Español");

    companion object {
        @JvmField
        val ENTRIES: List<AppLanguage> = entries

        const val PREFS = "javchess_language"
        const val KEY = "language"

        /** The saved language; a missing or unknown name is SISTEMA. */
        @JvmStatic
        fun saved(context: Context): AppLanguage {
            val name = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null)
            return entries.firstOrNull { it.name == name } ?: SISTEMA
        }
    }
}

/**
 * The stored settings over the DataStore file "ajustes". The eight values, in the order the
 * settings model loads them: default White name, default Black name, validate moves, board
 * reversed, keep screen on, board theme, piece style, coordinates.
 */
class SettingsRepository(context: Context) {
    private val store = StoreImpl(context, "ajustes")

    @JvmField
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    private val defaultWhiteKey = stringKey("defaultWhite")
    private val defaultBlackKey = stringKey("defaultBlack")
    private val validateKey = booleanKey("validate")
    private val boardReversedKey = booleanKey("boardReversed")
    private val keepScreenOnKey = booleanKey("keepScreenOn")
    private val boardThemeKey = stringKey("boardTheme")
    private val pieceStyleKey = stringKey("pieceStyle")
    private val coordinatesKey = booleanKey("coordinates")

    @JvmField val defaultWhiteFlow: Flow<String> = store.data.map { it[defaultWhiteKey] ?: "" }
    @JvmField val defaultBlackFlow: Flow<String> = store.data.map { it[defaultBlackKey] ?: "" }
    @JvmField val validateFlow: Flow<Boolean> = store.data.map { it[validateKey] ?: true }
    @JvmField val boardReversedFlow: Flow<Boolean> = store.data.map { it[boardReversedKey] ?: false }
    @JvmField val keepScreenOnFlow: Flow<Boolean> = store.data.map { it[keepScreenOnKey] ?: false }
    @JvmField val boardThemeFlow: Flow<BoardTheme> =
        store.data.map { p -> BoardTheme.entries.firstOrNull { it.name == p[boardThemeKey] } ?: BoardTheme.MADERA }
    @JvmField val pieceStyleFlow: Flow<PieceStyle> =
        store.data.map { p -> PieceStyle.entries.firstOrNull { it.name == p[pieceStyleKey] } ?: PieceStyle.CLASICA }
    @JvmField val coordinatesFlow: Flow<Boolean> = store.data.map { it[coordinatesKey] ?: true }

    suspend fun setDefaultWhite(value: String) = store.edit { it[defaultWhiteKey] = value }
    suspend fun setDefaultBlack(value: String) = store.edit { it[defaultBlackKey] = value }
    suspend fun setValidate(value: Boolean) = store.edit { it[validateKey] = value }
    suspend fun setBoardReversed(value: Boolean) = store.edit { it[boardReversedKey] = value }
    suspend fun setKeepScreenOn(value: Boolean) = store.edit { it[keepScreenOnKey] = value }
    suspend fun setBoardTheme(value: BoardTheme) = store.edit { it[boardThemeKey] = value.name }
    suspend fun setPieceStyle(value: PieceStyle) = store.edit { it[pieceStyleKey] = value.name }
    suspend fun setCoordinates(value: Boolean) = store.edit { it[coordinatesKey] = value }

    /** Saves the two player names as the defaults (SettingsTask kind 1). */
    suspend fun saveNames(white: String, black: String) = store.edit {
        it[defaultWhiteKey] = white
        it[defaultBlackKey] = black
    }
}

/** The settings repository's writes run as blocks: kind 1 saves the two names. */
class SettingsTask(
    @JvmField val repository: SettingsRepository,
    @JvmField val white: String,
    @JvmField val black: String,
    completion: kotlin.coroutines.Continuation<Any?>?,
    kind: Byte
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val block: suspend () -> Any? = { repository.saveNames(white, black) }
        @Suppress("UNCHECKED_CAST")
        return (block as Function1<Any?, Any?>).invoke(p2)
    }
}

/**
 * What SettingsControllerCoroutine works on: mode 0 saves [primaryText] and [secondaryText] as the default
 * names through [repository]; mode 1 asks the board for its position through [inputHost].
 */
interface SettingsController {
    val repository: SettingsRepository
    val primaryText: StateFlow<Any?>
    val secondaryText: StateFlow<Any?>
    val inputHost: InputHost
}

/** Holds the board link that SettingsControllerCoroutine mode 1 sends to. */
interface InputHost {
    val keyTarget: Any?
}

/** The application context, as the settings model finds it through the container. */
class ContextHolder(@JvmField val context: Context)

/** Sorts bonded devices: kind 8 by name, then address. */
class SelectorComparator(@JvmField val kind: Byte) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val first = a as android.bluetooth.BluetoothDevice
        val second = b as android.bluetooth.BluetoothDevice
        return compareValuesBy(first, second, { it.name ?: "" }, { it.address ?: "" })
    }
}

/**
 * The settings screen's model: each setting loaded into its state by SharedSuspendBlock case 2
 * (with the paired board's "name · address" in [pairedBoardFlow]); each setter stores the value and
 * shows it at once.
 */
class SettingsModel(@JvmField val services: AppContainer) {
    @JvmField val settings: SettingsRepository = services.settings

    @JvmField val defaultWhiteFlow = ObservableValue("")
    @JvmField val defaultBlackFlow = ObservableValue("")
    @JvmField val validateFlow = ObservableValue(true)
    @JvmField val boardReversedFlow = ObservableValue(false)
    @JvmField val keepScreenOnFlow = ObservableValue(false)
    @JvmField val boardThemeFlow = ObservableValue(BoardTheme.MADERA)
    @JvmField val pieceStyleFlow = ObservableValue(PieceStyle.CLASICA)
    @JvmField val coordinatesFlow = ObservableValue(true)
    @JvmField val pairedBoardFlow = ObservableValue(null)

    private val scope: CoroutineScope get() = ScopeProvider.scopeOf(this)

    init {
        @Suppress("UNCHECKED_CAST")
        scope.launch(block = SharedSuspendBlock(this, null, 2.toByte()) as suspend CoroutineScope.() -> Unit)
    }

    private fun store(state: ObservableValue, value: Any?, write: suspend SettingsRepository.() -> Unit) {
        state.value = value
        scope.launch(settings.dispatcher) { settings.write() }
    }

    fun setDefaultWhite(value: String) = store(defaultWhiteFlow, value) { setDefaultWhite(value) }
    fun setDefaultBlack(value: String) = store(defaultBlackFlow, value) { setDefaultBlack(value) }
    fun setValidate(value: Boolean) = store(validateFlow, value) { setValidate(value) }
    fun setBoardReversed(value: Boolean) = store(boardReversedFlow, value) { setBoardReversed(value) }
    fun setKeepScreenOn(value: Boolean) = store(keepScreenOnFlow, value) { setKeepScreenOn(value) }
    fun setBoardTheme(value: BoardTheme) = store(boardThemeFlow, value) { setBoardTheme(value) }
    fun setPieceStyle(value: PieceStyle) = store(pieceStyleFlow, value) { setPieceStyle(value) }
    fun setCoordinates(value: Boolean) = store(coordinatesFlow, value) { setCoordinates(value) }
}
