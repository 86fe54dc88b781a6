// Stand-in for androidx.lifecycle's viewModelScope: one CoroutineScope per view model
// (SupervisorJob + Dispatchers.Main.immediate), cancelled when its ViewModelStore is cleared.
package unnamed

import java.util.WeakHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

object ScopeProvider {
    private val scopes = WeakHashMap<Any, CoroutineScope>()

    @JvmStatic
    fun scopeOf(viewModel: Any): CoroutineScope = synchronized(scopes) {
        scopes.getOrPut(viewModel) { CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate) }
    }

    /** ViewModel.clear(): cancels the view model's scope, if it has one. */
    @JvmStatic
    fun clear(viewModel: Any) {
        synchronized(scopes) { scopes.remove(viewModel) }?.cancel()
    }
}
