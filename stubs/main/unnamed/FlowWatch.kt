// Stand-in for the Compose runtime's collectAsState machinery: the host's collectors of the flows a
// composition read, on the host's main-thread scope.
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

object FlowWatch {
    /** A scope on the main looper for one host, cancelled when the host is detached. */
    @JvmStatic
    fun newScope(): CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** Collects flow on scope, handing each value to onValue. */
    @JvmStatic
    fun watch(scope: CoroutineScope, flow: Flow<*>, onValue: (Any?) -> Unit): Job =
        scope.launch { flow.collect { onValue(it) } }
}
