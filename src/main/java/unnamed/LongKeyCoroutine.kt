/*
 * Runs one suspending call keyed by a Long: a database delete, that delete on Dispatchers.IO
 * followed by a selection update, a flow collection for one game, or an animation to Offset(key).
 * invoke makes a fresh instance through create, which copies target and key, and starts it with
 * invokeSuspend(Unit). The invoked flag marks that the call was made, so a resume goes straight to
 * handling the result. Case 1 nests a completion-less case 0 instance inside withContext, so the
 * delete runs before the selection changes.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * Coroutine body with four cases chosen by caseIndex, all using one Long key. Case 0 runs DeleteGameBlock
 * through AppSupport.runQuery on the GameRepository database. Case 1 runs case 0 on Dispatchers.IO and then
 * updates model.selectedIds. Case 2 collects a flow over positions and games. Case 3 passes Offset(key) to Animatable.animateTo.
 */
class LongKeyCoroutine : ContinuationBase, Function2<Any?, Any?, Any?> {
    /**
     * The scope is passed to create as value, where it is ignored, so only target, key and the
     * continuation reach the new instance.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = Unit
        val scope = p1 as CoroutineScope?
        val continuation = p2 as Continuation<Any?>?
        when (caseIndex.toInt()) {
            0 -> return (create(continuation, scope) as LongKeyCoroutine).invokeSuspend(unit)
            1 -> return (create(continuation, scope) as LongKeyCoroutine).invokeSuspend(unit)
            2 -> return (create(continuation, scope) as LongKeyCoroutine).invokeSuspend(unit)
            else -> return (create(continuation, scope) as LongKeyCoroutine).invokeSuspend(unit)
        }
    }

    /**
     * target is cast to the type each case expects, and a mismatch throws ClassCastException.
     * caseIndex, key and target carry over, while invoked starts false.
     */
    override fun create(completion: Continuation<*>?, value: Any?): Continuation<*> {
        when (caseIndex.toInt()) {
            0 -> return LongKeyCoroutine(target as GameRepository, key, completion, 0)
            1 -> return LongKeyCoroutine(target as ExportViewModel, key, completion, 1)
            2 -> return LongKeyCoroutine(target as GameDetailViewModel, key, completion, 2)
            else -> return LongKeyCoroutine(target as Animatable, key, completion, 3)
        }
    }

    /**
     * returned starts as Unit. Each case returns it, or COROUTINE_SUSPENDED when its call
     * suspends.
     */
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
                    val dao = (target as GameRepository).dao as GameDao
                    invoked = true
                    val database: RoomDatabase = dao.database
                    // The query result is only compared against COROUTINE_SUSPENDED, and any other
                    // value leads to Unit.
                    val outcome = AppSupport.runQuery(this, DeleteGameBlock(key, 3), database, false, true)
                    // The inner if yields outcome only when it is COROUTINE_SUSPENDED, so any
                    // completed result collapses to Unit.
                    if ((if (outcome !== suspended) returned else outcome) === suspended) {
                        returned = suspended
                    }
                }
                return returned
            }
            1 -> {
                val model = target as ExportViewModel
                val wasInvoked = invoked
                if (wasInvoked) {
                    if (!wasInvoked) {
                        Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    Results.throwOnFailure(result)
                } else {
                    Results.throwOnFailure(result)
                    // invoked must be set before withContext, so a resume skips the delete and
                    // goes on to the selection update.
                    val repository = model.repository
                    invoked = true
                    // The inner case 0 instance has no completion of its own. model.selectedIds changes only
                    // after it finishes, including after a resume.
                    val outcome = CoroutineBuilders.withContext(Dispatchers.IO, LongKeyCoroutine(repository, key, null, 0), this)
                    // A direct finish falls through to the update at once, and a suspension
                    // returns now and applies the update on resume.
                    if ((if (outcome !== suspended) returned else outcome) === suspended) {
                        return suspended
                    }
                }
                // This runs on both the direct path and the resume path, but never before the
                // delete has finished.
                val selectedIds = model.selectedIds
                // model.selectedIds gets its current set minus key. A value that is not a Set throws
                // ClassCastException.
                selectedIds.update(null, (selectedIds.value as Set<*>).minus(key))
                // This returns Unit whether or not the delete suspended on the way.
                return returned
            }
            2 -> {
                // This case stays suspended while the flow emits. It returns only when collect
                // completes, and each emission is handed to the collectors built below.
                val model = target as GameDetailViewModel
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
                    val repository = model.repository
                    val dao = repository.dao as GameDao
                    // createFlow is given the table names "positions" and "games" together with LoadGameBlock,
                    // which reads key through dao.
                    val flow = dao.database.createFlow(true, arrayOf("positions", "games"), LoadGameBlock(key, dao, 0))
                    val collector = GameDetailCollector(model, 6)
                    invoked = true
                    // The flow is collected through GameMappingCollector, which wraps the
                    // GameDetailCollector and the repository.
                    val outcome = flow.collect(GameMappingCollector(collector, repository, 4, false), this)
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
                    val animatable = target as Animatable
                    // key goes into Offset unchanged, with no bit packing.
                    val position = Offset(key)
                    // MagnifierSpringSpec is the only spec used for this animation.
                    val spec: AnimationSpec = SelectionMagnifierKt.MagnifierSpringSpec
                    invoked = true
                    // The AnimationResult is dropped, so the case ends with Unit once the
                    // animation completes without suspending.
                    if (Animatable.animateTo(animatable, position, spec, this) === suspended) {
                        returned = suspended
                    }
                }
                return returned
            }
        }
    }

    /**
     * This is false on a fresh instance and set just before the single suspending call of each
     * case.
     */
    @JvmField var invoked: Boolean = false
    /**
     * Only 0 through 3 are used. 3 is reached through the else branches, so any other value
     * behaves like case 3.
     */
    @JvmField val caseIndex: Byte
    /**
     * This holds a GameRepository, ExportViewModel, GameDetailViewModel or Animatable, depending
     * on caseIndex.
     */
    @JvmField val target: Any?
    @JvmField val key: Long

    /**
     * key is stored for every case, and create copies it into each new instance.
     */
    constructor(target: Any?, key: Long, completion: Continuation<*>?, caseIndex: Byte) : super(2, completion) {
        // The 2 passed to super matches the two arguments of invoke.
        this.caseIndex = caseIndex
        this.target = target
        this.key = key
    }

}
