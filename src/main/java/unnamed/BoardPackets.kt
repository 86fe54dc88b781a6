package unnamed

// The messages of the DGT board protocol, as TypedHolder kind 11 decodes them
// and BoardMessageHandler logs them.

sealed class Packet

/** DGT_BOARD_DUMP (0x86): the whole board. */
class SquareDataPacket(@JvmField val position: Position) : Packet()

/** DGT_FIELD_UPDATE (0x8E): one square changed; the decoder gives ints, the logger reads shorts. */
class SquareInfoPacket(square: Int, value: Int) : Packet() {
    @JvmField val square: Short = square.toShort()
    @JvmField val value: Short = value.toShort()
}

/** DGT_BWTIME (0x8D): the clock's times and status. */
class ClockPacket(@JvmField val bytes: ByteArray) : Packet()

/** DGT_EE_MOVES (0x8F): the board's internal memory. */
class MemoryPacket(@JvmField val bytes: ByteArray) : Packet()

/** DGT_SERIALNR (0x91) and DGT_LONG_SERIALNR (0xA2). */
class SerialPacket(@JvmField val serial: String) : Packet()

/** DGT_TRADEMARK (0x92). */
class BrandPacket(@JvmField val brand: String) : Packet()

/** DGT_VERSION (0x93). */
class VersionPacket(@JvmField val major: Int, @JvmField val minor: Int) : Packet()

/** Battery status (0xA0). */
class BatteryPacket(@JvmField val bytes: ByteArray) : Packet()

/** Any other message, or one whose body does not fit its type. */
class UnknownPacket(@JvmField val code: Int, @JvmField val bytes: ByteArray) : Packet()

/** Kind of a line of the board log: bytes received, a decoded finding, or a state change. */
enum class MessageKind { IN, FINDING, INFO }

/** State of the Bluetooth connection to the board (logged as "estado: …"). */
enum class BoardState { DESCONECTADO, CONECTANDO, CONECTADO, SIN_TABLERO, ERROR }

/** One line of the board log that the diagnostics screen shows. */
class LogEntry(@JvmField val kind: MessageKind, @JvmField val text: String) {
    override fun toString() = "[$kind] $text"
}
