// Stand-in for the Compose runtime's mutableStateOf: it gives a MutableState (the stand-in of the
// runtime's MutableState; State stands in for State).
package unnamed

/** mutableStateOf. */
object States {
    @JvmStatic
    fun mutable(initial: Any?): MutableState = StateFactory.mutableStateOf(initial)
}
