// Other names the first commit's Compose copies give to its own merged classes: MultiStateCoroutine
// calls ChessSuspendTask (the merged text-input / recomposer lambdas) ScopedTask.
package unnamed

typealias ScopedTask = ChessSuspendTask
