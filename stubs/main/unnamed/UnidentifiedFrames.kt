/*
 * Stand-ins for the owners of app classes whose origin is not identified:
 * the suspend functions that the continuation frames SuspendState, PieceContinuation and
 * StateMachineCallback re-enter, the types those frames spill, and the supertypes and member types
 * of DataHolder, ExtendedFactory, Mapper and RecordCollection. Nothing in the app reaches them;
 * an owner function does the plain thing: it completes with Unit at once.
 */
package unnamed

open class DataNode
open class DataEntry

open class FactoryConfig
open class BaseFactory {
    constructor()
    constructor(@Suppress("UNUSED_PARAMETER") config: FactoryConfig?)
}

open class MapSource
open class MappedValue

/** kotlinx.collections.immutable's ImmutableCollection (Compose runtime's copy). */
interface ObservableCollection

class StateArg9
class StateArg10
class StateArg11

object SuspendCalls {
    @JvmStatic
    fun call(a0: Any?, a1: Any?, a2: Any?, a3: Any?, a4: Any?, a5: Any?, a6: Any?, cont: Any?): Any? = Unit
}

class DatabaseScope
class ScopeHandle

object PieceOperations {
    @JvmStatic
    fun run(receiver: Any?, value: Long, cont: Any?): Any? = Unit
}

class CachedConfig
class StepHandle
class JobRef

open class StateCallback {
    open fun process(cont: Any?): Any? = Unit
}
