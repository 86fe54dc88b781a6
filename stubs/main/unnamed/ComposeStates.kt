// Stand-in for the Compose runtime's mutableStateOf: it gives a WritableState (the stand-in of the
// runtime's MutableState; ReadableState stands in for State).
package unnamed

/** mutableStateOf. */
object States {
    @JvmStatic
    fun mutable(initial: Any?): WritableState = StateFactory.mutableStateOf(initial)
}
