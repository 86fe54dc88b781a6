// Stand-ins for the library types TypedHolder's library cases name: protobuf-javalite's writer
// (CodedOutputStream, Schema, MessageLite, ByteString.EMPTY, Writer) as DataStore preferences
// shade it, ProfileInstaller's DiagnosticsCallback, and kotlinx's forwarding flow collector.
package unnamed

import java.io.OutputStream
import java.io.Serializable
import kotlinx.coroutines.flow.FlowCollector

/** protobuf Writer: what a schema writes a message's fields through (TypedHolder kind 5). */
interface MessageWriter

/** protobuf Schema: writes a message's fields. */
interface MessageSchema {
    fun writeTo(message: Any?, writer: Any?)
}

/** protobuf MessageLite: its encoded size under a schema. */
interface ProtoMessage {
    fun serializedSize(schema: MessageSchema): Int
}

/** protobuf CodedOutputStream: tags and varints written to a stream. */
class CodedOutput(private val out: OutputStream) {
    /** The CodedOutputStreamWriter (TypedHolder) wrapping this output. */
    @JvmField
    var wrapper: Any? = null

    fun writeTag(fieldNumber: Int, wireType: Int) = writeUInt32NoTag(fieldNumber shl 3 or wireType)

    fun writeUInt32NoTag(value: Int) {
        var rest = value
        while (rest and 0x7f.inv() != 0) {
            out.write(rest and 0x7f or 0x80)
            rest = rest ushr 7
        }
        out.write(rest)
    }
}

/** protobuf ByteString.EMPTY. */
object ProtoBytes {
    @JvmField
    val emptyBytes = ByteArray(0)
}

/** ProfileInstaller.DiagnosticsCallback. */
interface InstallDiagnostics {
    fun onInstallResult(resultCode: Int, diagnostic: Serializable?)

    fun logCompressedDiagnostic()
}

/** kotlinx's collector that hands each value of an upstream flow on unchanged (kind 0). */
class ForwardingCollector(@JvmField val downstream: FlowCollector<Any?>, @JvmField val kind: Byte) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = downstream.emit(value)
}
