// Stand-in for androidx.datastore.preferences.core (Preferences, MutablePreferences, the typed
// keys) with its file format: here one JSON object of [type, value] pairs by key name.
package unnamed

import org.json.JSONArray
import org.json.JSONObject

/** Preferences.Key: a preference's name; [T] is the type of its value. */
class PrefKey<T>(@JvmField val name: String)

fun stringKey(name: String) = PrefKey<String>(name)
fun booleanKey(name: String) = PrefKey<Boolean>(name)

/** A read-only set of preferences; equal when their values are. */
open class Preferences internal constructor(internal val values: MutableMap<String, Any>) {
    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: PrefKey<T>): T? = values[key.name] as T?

    fun toMutablePreferences() = MutablePreferences(LinkedHashMap(values))

    override fun equals(other: Any?) = other is Preferences && other.values == values
    override fun hashCode() = values.hashCode()

    internal fun toJson(): String {
        val json = JSONObject()
        for ((name, value) in values) {
            val pair = JSONArray()
            when (value) {
                is String -> pair.put("s").put(value)
                is Boolean -> pair.put("b").put(value)
                else -> throw IllegalArgumentException("Preference $name: unsupported type ${value.javaClass.name}")
            }
            json.put(name, pair)
        }
        return json.toString()
    }

    companion object {
        @JvmStatic
        fun empty() = Preferences(LinkedHashMap())

        internal fun fromJson(text: String): Preferences {
            val json = JSONObject(text)
            val values = LinkedHashMap<String, Any>()
            for (name in json.keys()) {
                val pair = json.getJSONArray(name)
                values[name] = when (val type = pair.getString(0)) {
                    "s" -> pair.getString(1)
                    "b" -> pair.getBoolean(1)
                    else -> throw IllegalStateException("Preference $name: unknown type $type")
                }
            }
            return Preferences(values)
        }
    }
}

/** MutablePreferences: the copy an edit changes. */
class MutablePreferences internal constructor(values: MutableMap<String, Any>) : Preferences(values) {
    operator fun <T> set(key: PrefKey<T>, value: T) {
        values[key.name] = value as Any
    }
}
