// Other names the app's Compose copies give the runtime's State / MutableState (compose-ui's
// ReadableState / WritableState) and mutableStateOf.
package unnamed

typealias MutableValueHolder = ReadableState
typealias StateValue = ReadableState
typealias MutableStateRef = WritableState
typealias MutableValue = WritableState

/** mutableStateOf. */
object States {
    @JvmStatic
    fun mutable(initial: Any?): WritableState = StateFactory.mutableStateOf(initial)
}
