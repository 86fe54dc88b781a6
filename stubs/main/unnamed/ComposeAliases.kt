// Other names the app's Compose copies give to classes of their own: MultiStateCoroutine
// calls ChessSuspendTask (the merged text-input / recomposer lambdas) ScopedTask.
package unnamed

typealias ScopedTask = ChessSuspendTask
