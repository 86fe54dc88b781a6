package unnamed

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothSocket
import android.content.Context
import java.io.Closeable
import java.io.IOException
import java.io.OutputStream
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

// The board session and the Bluetooth link to the board.

/** What the link carries: the connection's state and the bytes read from the board. */
class BoardChannel {
    @JvmField
    val sharedFlow = MutableStateFlow(BoardState.DESCONECTADO)

    @JvmField
    val bytes = MutableSharedFlow<ByteArray>(extraBufferCapacity = 256)
}

/** A hot flow as the session's collectors reach it: `feed.source.collect(collector, continuation)`. */
class EventFeed(@JvmField val source: Flow<*>)

/** Marked when a board dump is asked for (BoardSetupCoroutine variant 2). */
class DumpRequest {
    @JvmField
    var submitted = false
}

/**
 * The session's parser: TypedHolder kind 11's decode; the clock's messages also go to the clock.
 * On a board turned round ([reversed], the setting) each square reported is turned 180 degrees.
 */
class BoardParser(private val clock: ClockTracker) {
    private val decoder = TypedHolder(11.toByte())

    @Volatile
    @JvmField
    var reversed = false

    fun parse(bytes: ByteArray): List<*> {
        val messages = decoder.decode(bytes)
        for (message in messages) {
            if (message is ClockPacket) clock.update(message.bytes)
        }
        if (!reversed) return messages
        return messages.map { message ->
            when (message) {
                is SquareDataPacket -> SquareDataPacket(Position(ByteArray(64) { message.position.squares[63 - it] }))
                is SquareInfoPacket -> SquareInfoPacket(63 - message.square, message.value.toInt())
                else -> message
            }
        }
    }
}

class BoardSession(clock: ClockTracker, @JvmField val navigation: NavigationHandle, positionState: ObservableValue) {
    /** Every byte received since the app started, and their count. */
    @JvmField
    val rawBytes = ArrayList<Byte>()

    @JvmField
    val sizeState = ObservableValue(0)

    /** The live position (shared with the recorder). */
    @JvmField
    val positionState: ObservableValue = positionState

    @JvmField
    val parser = BoardParser(clock)

    @JvmField
    val channel = BoardChannel()

    /** Bytes from the board (logged and parsed by BoardMessageHandler kind 0). */
    @JvmField
    val moveEvents = EventFeed(channel.bytes)

    /** Connection states (logged by BoardMessageHandler kind 1). */
    @JvmField
    val selectionEvents = EventFeed(channel.sharedFlow)

    @JvmField
    val inputState = DumpRequest()

    /** The link, which takes the commands for the board (its keyTarget). */
    lateinit var editor: BoardLink

    private val lines = MutableStateFlow<List<LogEntry>>(emptyList())

    /** The log the diagnostics screen shows, oldest first. */
    val entries: StateFlow<List<LogEntry>> = lines

    fun log(kind: MessageKind, text: String) {
        synchronized(lines) {
            lines.value = lines.value + LogEntry(kind, text)
        }
    }

    /**
     * Attaches the loggers (BoardSetupCoroutine 0 and 1) and the state follower (GameTaskCoroutine
     * case 28) in [scope]; [onState] is told each connection state.
     */
    fun start(scope: CoroutineScope, onState: (BoardState) -> Unit) {
        stateHandler = onState
        launchBlock(scope, BoardSetupCoroutine(this, null, 0.toByte()))
        launchBlock(scope, BoardSetupCoroutine(this, null, 1.toByte()))
        launchBlock(scope, GameTaskCoroutine(this, null, 28.toByte()))
    }

    private var stateHandler: ((BoardState) -> Unit)? = null

    /** CollectorAdapter kind 5: a connection state; once connected the board is asked for a dump. */
    fun onState(state: Any?, scope: CoroutineScope) {
        if (state == BoardState.CONECTADO) requestDump(scope)
        stateHandler?.invoke(state as BoardState)
    }

    /** Asks the board for a board dump (BoardSetupCoroutine variant 2: 0x42). */
    fun requestDump(scope: CoroutineScope) {
        launchBlock(scope, BoardSetupCoroutine(this, null, 2.toByte()))
    }

    companion object {
        /** "86 00 43 …": each byte as two upper-case hex digits. */
        @JvmStatic
        fun hex(bytes: ByteArray): String = bytes.joinToString(" ") { String.format("%02X", it.toInt() and 0xff) }

        @Suppress("UNCHECKED_CAST")
        internal fun launchBlock(scope: CoroutineScope, block: Any) =
            scope.launch(block = block as suspend CoroutineScope.() -> Unit)
    }
}

/** The board's command input: sends command bytes (0x42 = send board). */
interface KeyInput {
    fun pressKeys(keys: IntArray, completion: kotlin.coroutines.Continuation<Any?>): Any?
}

interface KeySender {
    fun sendKeys(codes: IntArray, completion: kotlin.coroutines.Continuation<Any?>): Any?
}

/** The socket of one connection and the stream read from it. */
class ConnectionManager(@JvmField val primaryChannel: BluetoothSocket, @JvmField val secondaryChannel: Closeable?)

/** One connection to the board; closed by ActionDispatcher's default kind. */
class ConnectionSession(private val link: BoardLink) {
    @JvmField
    var coroutineScope: CoroutineScope? = null

    @JvmField
    var connectionManager: ConnectionManager? = null

    fun release() = link.released(this)
}

/**
 * The Bluetooth link to the paired DGT board: an RFCOMM socket to its serial-port service; the
 * bytes read go to the session's channel, the commands are written to the socket.
 */
class BoardLink(private val context: Context, private val session: BoardSession) : KeyInput, KeySender, InputHost {
    @Volatile
    private var open: ConnectionSession? = null

    @Volatile
    private var output: OutputStream? = null

    /** The commands' target (BoardSetupCoroutine's editor.keyTarget, SettingsControllerCoroutine's inputHost.keyTarget). */
    override val keyTarget: Any? get() = this

    /** The first bonded device whose name contains "DGT_BT", as the settings screen shows it. */
    @SuppressLint("MissingPermission")
    fun findBoard(): BluetoothDevice? {
        val adapter = context.getSystemService(BluetoothManager::class.java)?.adapter ?: return null
        val devices = try {
            adapter.bondedDevices ?: emptySet()
        } catch (e: SecurityException) {
            emptySet()
        }
        return devices.filter { (it.name ?: "").contains("DGT_BT", ignoreCase = true) }
            .sortedWith(SelectorComparator(8.toByte()))
            .firstOrNull()
    }

    @SuppressLint("MissingPermission")
    fun connect() {
        if (open != null) return
        val device = findBoard()
        if (device == null) {
            session.channel.sharedFlow.value = BoardState.SIN_TABLERO
            return
        }
        val connection = ConnectionSession(this)
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        connection.coroutineScope = scope
        open = connection
        session.channel.sharedFlow.value = BoardState.CONECTANDO
        scope.launch {
            try {
                val socket = device.createRfcommSocketToServiceRecord(SERIAL_PORT)
                socket.connect()
                val input = socket.inputStream
                connection.connectionManager = ConnectionManager(socket, input)
                output = socket.outputStream
                session.channel.sharedFlow.value = BoardState.CONECTADO
                val buffer = ByteArray(256)
                while (isActive) {
                    val count = input.read(buffer)
                    if (count < 0) break
                    if (count > 0) session.channel.bytes.emit(buffer.copyOf(count))
                }
            } catch (e: IOException) {
                if (open === connection) session.log(MessageKind.INFO, "error: " + e.message)
            } catch (e: SecurityException) {
                session.log(MessageKind.INFO, "error: " + e.message)
            }
            // The board went away: closed as disconnect() closes it.
            if (open === connection) {
                close(connection)
                if (connection.connectionManager == null) session.channel.sharedFlow.value = BoardState.ERROR
            }
        }
    }

    fun disconnect() {
        close(open ?: return)
    }

    private fun close(connection: ConnectionSession) {
        if (connection.connectionManager == null) {
            connection.coroutineScope?.cancel()
            connection.release()
        } else {
            ActionDispatcher(connection, 20.toByte()).invoke()
        }
    }

    /** ConnectionSession.release(): the link is free again. */
    fun released(connection: ConnectionSession) {
        if (open !== connection) return
        open = null
        output = null
        session.channel.sharedFlow.value = BoardState.DESCONECTADO
    }

    /** Writes command bytes to the board; without a connection nothing is sent. */
    override fun pressKeys(keys: IntArray, completion: kotlin.coroutines.Continuation<Any?>): Any? {
        val stream = output ?: return Unit
        try {
            stream.write(ByteArray(keys.size) { keys[it].toByte() })
            stream.flush()
        } catch (e: IOException) {
            session.log(MessageKind.INFO, "error: " + e.message)
        }
        return Unit
    }

    override fun sendKeys(codes: IntArray, completion: kotlin.coroutines.Continuation<Any?>): Any? = pressKeys(codes, completion)

    companion object {
        /** The serial-port (SPP) service. */
        @JvmField
        val SERIAL_PORT: UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")
    }
}
