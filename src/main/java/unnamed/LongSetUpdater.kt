package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Coroutine body with four cases chosen by caseIndex, all using one Long key. Case 0 runs y4
 * through AppSupport.runQuery on the m4 database. Case 1 runs case 0 on Dispatchers.IO and then
 * updates model.f. Case 2 collects a flow over positions and games. Case 3 passes z11(key) to Animatable.a.
 */
class LongSetUpdater : ContinuationBase, BinaryFunction {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        val scope = p1 as CoroutineScope?
        val continuation = p2 as Continuation<Any?>?
        when (caseIndex.toInt()) {
            0 -> return (create(continuation, scope) as LongSetUpdater).invokeSuspend(unit)
            1 -> return (create(continuation, scope) as LongSetUpdater).invokeSuspend(unit)
            2 -> return (create(continuation, scope) as LongSetUpdater).invokeSuspend(unit)
            else -> return (create(continuation, scope) as LongSetUpdater).invokeSuspend(unit)
        }
    }

    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
        when (caseIndex.toInt()) {
            0 -> return LongSetUpdater(target as m4, key, completion, 0)
            1 -> return LongSetUpdater(target as ac0, key, completion, 1)
            2 -> return LongSetUpdater(target as pe1, key, completion, 2)
            else -> return LongSetUpdater(target as Animatable, key, completion, 3)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        var returned: Any? = Unit
        val suspended = COROUTINE_SUSPENDED
        when (caseIndex.toInt()) {
            0 -> {
                val wasInvoked = invoked
                if (wasInvoked) {
                    if (wasInvoked) {
                        Results.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        returned = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val dao = (target as m4).f as kb0
                    // invoked is set before the suspending call, so a resume returns the result
                    // without running the work again.
                    invoked = true
                    val database: RoomDatabase = dao.a
                    val outcome = AppSupport.runQuery(this, y4(key, 3), database, false, true)
                    // Only suspension is reported. Any other outcome leaves Unit.
                    if ((if (outcome !== suspended) returned else outcome) === suspended) {
                        returned = suspended
                    }
                }
                return returned
            }
            1 -> {
                val model = target as ac0
                val wasInvoked = invoked
                if (wasInvoked) {
                    if (!wasInvoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    val repository = model.c
                    invoked = true
                    // The inner case 0 instance has no completion of its own. model.f changes only
                    // after it finishes, including after a resume.
                    val outcome = ContextSwitch.withContext(Dispatchers.IO, LongSetUpdater(repository, key, null, 0), this)
                    if ((if (outcome !== suspended) returned else outcome) === suspended) {
                        return suspended
                    }
                }
                val keys = model.f
                // model.f gets its current set minus key. A value that is not a Set throws
                // ClassCastException.
                keys.i(null, (keys.value as Set<*>).minus(key))
                return returned
            }
            2 -> {
                val model = target as pe1
                val wasInvoked = invoked
                if (wasInvoked) {
                    if (wasInvoked) {
                        Results.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        returned = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val repository = model.c
                    val dao = repository.f as kb0
                    // createFlow is given the table names "positions" and "games" together with fb0,
                    // which reads key through dao.
                    val flow = dao.a.createFlow(true, arrayOf("positions", "games"), fb0(key, dao, 0))
                    val collector = e6(model, 6)
                    invoked = true
                    val outcome = flow.collect(wz(collector, repository, 4, false), this)
                    if ((if (outcome !== suspended) returned else outcome) === suspended) {
                        returned = suspended
                    }
                }
                return returned
            }
            else -> {
                val wasInvoked = invoked
                if (wasInvoked) {
                    if (wasInvoked) {
                        Results.throwOnFailure(result)
                    } else {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        returned = null
                    }
                } else {
                    Results.throwOnFailure(result)
                    val animation = target as Animatable
                    // key goes into z11 unchanged, with no bit packing.
                    val position = z11(key)
                    val spec: AnimationSpec = b82.t
                    invoked = true
                    if (Animatable.a(animation, position, spec, this) === suspended) {
                        returned = suspended
                    }
                }
                return returned
            }
        }
    }

    @JvmField var invoked: Boolean = false
    @JvmField val caseIndex: Byte
    @JvmField val target: Any?
    @JvmField val key: Long

    /**
     * key is stored for every case, and create copies it into each new instance.
     */
    constructor(target: Any?, key: Long, completion: Continuation<*>?, caseIndex: Byte) : super(2, completion) {
        this.caseIndex = caseIndex
        this.target = target
        this.key = key
    }

}
