// Stand-in for the DataStore interface as androidx.datastore.preferences' PreferenceDataStore
// (TypedHolder kind 15) wraps it, and PreferenceDataStore.updateData's lambda, which hands the
// transform's result on as a frozen (read-only) Preferences.
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.Flow

interface DataStore {
    suspend fun updateData(transform: suspend (Any?) -> Any?): Any?

    fun getDelegate(): Flow<Any?>
}

/** PreferenceDataStore.updateData's lambda: runs [transform] on the data and freezes its result. */
class PreferencesTransform(@JvmField val transform: suspend (Any?) -> Any?, completion: Continuation<Any?>?, @JvmField val kind: Byte) :
    suspend (Any?) -> Any? {
    override suspend fun invoke(p1: Any?): Any? = Preferences(LinkedHashMap((transform(p1) as Preferences).values))
}
