// Stand-in for androidx.datastore.core's FileStorage connection (writeScope) and FileWriteScope:
// a write goes to a scratch file that is then renamed over the store's file.
package unnamed

import java.io.File
import java.io.IOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** FileStorageConnection: writes through a scratch file renamed over the real one. */
class FileStorageConnection(@JvmField val file: File) {
    /** writeScope: runs [block] on a FileWriteScope for a scratch file, then moves it into place. */
    fun persist(block: Any?, cont: Continuation<Any?>): Any? {
        @Suppress("UNCHECKED_CAST")
        val write = block as suspend FileWriteScope.() -> Any?
        val scratch = File(file.path + ".tmp")
        val run: suspend () -> Any? = {
            file.parentFile?.mkdirs()
            FileWriteScope(scratch).write()
            if (!scratch.renameTo(file)) throw IOException("Unable to rename $scratch to $file")
        }
        return run.startCoroutineUninterceptedOrReturn(cont)
    }

    suspend fun write(text: String) {
        val block: suspend FileWriteScope.() -> Unit = { writeText(text) }
        suspendCoroutineUninterceptedOrReturn<Any?> { cont -> persist(block, cont) }
    }
}

/** FileWriteScope: writes the scratch file. */
class FileWriteScope(@JvmField val file: File) {
    fun writeText(text: String) = file.writeText(text)
}
