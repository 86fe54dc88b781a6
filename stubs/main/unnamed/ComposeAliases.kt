// Other names the app's Compose copies give to classes of their own: MultiStateCoroutine
// calls ChessSuspendTask (the text-input / recomposer lambdas of one class) ScopedTask.
package unnamed

typealias ScopedTask = ChessSuspendTask
