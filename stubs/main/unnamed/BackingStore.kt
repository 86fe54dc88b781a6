// Stand-in for androidx.lifecycle's SavedStateHandleImpl: the saved values of a SavedStateHandle
// (Registry), by key, seeded from the initial state.
package unnamed

class BackingStore(initialState: Map<*, *>) {
    @JvmField
    val regular: MutableMap<String, Any?> = LinkedHashMap<String, Any?>().apply {
        for ((key, value) in initialState) put(key as String, value)
    }
}
