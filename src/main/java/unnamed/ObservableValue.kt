package unnamed

import kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * kotlinx's MutableStateFlow (StateFlowImpl) as the app's Java files call it: a real
 * MutableStateFlow (handed on to one) with the setter under other names: publish is
 * `value = v`, update is StateFlowImpl.updateState (the extension in Coroutines.kt; with a null
 * expected value, `value = v`). Kotlin files name the plain MutableStateFlow.
 */
@OptIn(ExperimentalForInheritanceCoroutinesApi::class)
class ObservableValue(initial: Any?) : MutableStateFlow<Any?> by MutableStateFlow(initial) {
    fun update(expected: Any?, newValue: Any?): Boolean = updateState(expected, newValue)

    fun publish(newValue: Any?) {
        value = newValue
    }
}
