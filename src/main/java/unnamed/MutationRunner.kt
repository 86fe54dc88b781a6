/*
 * Runs a suspending block while holding a MutatorMutex as a resumable state machine, with a
 * separate list-walking body for mode 0. A runner is built through one of the two constructors.
 * invoke then calls create to get a fresh copy whose receiver is the value given to invoke, and
 * runs that copy's invokeSuspend. In modes 1 and 2 the path is: build a Mutator from the receiver
 * scope's Job, install it as the lock's current mutator, lock the lock's mutex, run the block,
 * then clear the current mutator if it is still this one and unlock. Mode 1 installs through
 * acquire, while mode 2 swaps its mutator in directly and cancels the job of the mutator it
 * replaces.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Three coroutine bodies are selected by mode. Mode 0 walks the payload list, mode 1 runs a block
 * under a MutatorMutex, and mode 2 as material3's copy does (no priorities). label records the resume
 * point. receiver, heldValue, carried, target and extra hold locals across suspensions, and what
 * each holds depends on mode and label.
 */
class MutationRunner : ContinuationBase, TwoArgFunction {
    /**
     * In modes 1 and 2 this holds the block while waiting at label 1 and the lock while waiting at
     * label 2. In mode 0 it holds the pending result.
     */
    var carried: Any? = null
    /**
     * 0 means not started. In modes 1 and 2, 1 means waiting for the mutex and 2 means the block
     * suspended. Any other value makes a resume fail.
     */
    var label: Byte = 0
    /**
     * Starts as the value given to create. In modes 1 and 2 it is replaced by the Mutator once the
     * runner starts.
     */
    var receiver: Any? = null
    /**
     * Holds the mutex while suspended in modes 1 and 2.
     */
    var heldValue: Any? = null
    /**
     * Fixed at construction: 0 from the list constructor, otherwise the mode argument of the lock
     * constructor.
     */
    val mode: Byte
    /**
     * In modes 1 and 2 this is the MutatorMutex from the constructor. The mode 0 constructor
     * leaves it null.
     */
    var target: Any? = null
    /**
     * The list in mode 0, or the block in modes 1 and 2. Copies made by create reuse it.
     */
    val payload: Any?
    var extra: Any? = null

    /**
     * Builds a mode 0 runner. The list becomes payload, and collected is kept in extra so that
     * create can hand it to the copy.
     */
    constructor(list: List<*>, collected: ArrayList<*>, completion: Continuation<Any?>?) : super(2, completion) {
        mode = 0
        payload = list
        extra = collected
    }

    override fun invoke(value: Any?, completion: Any?): Any? {
        // All three branches are identical. Only create and invokeSuspend behave differently by
        // mode.
        val unit = Unit
        when (mode.toInt()) {
            0 -> return (create(completion as Continuation<Any?>, value) as MutationRunner).invokeSuspend(unit)
            1 -> return (create(completion as Continuation<Any?>, value) as MutationRunner).invokeSuspend(unit)
            else -> return (create(completion as Continuation<Any?>, value) as MutationRunner).invokeSuspend(unit)
        }
    }

    /**
     * The new instance gets the mode-specific inputs. value becomes receiver, which in modes 1 and
     * 2 must be a CoroutineScope with a job.
     */
    override fun create(completion: Continuation<Any?>, value: Any?): Continuation<Any?> {
        when (mode.toInt()) {
            0 -> {
                // The copy gets the same list and the same collected ArrayList object, so both
                // instances share that list.
                val runner = MutationRunner(payload as List<*>, extra as ArrayList<*>, completion)
                runner.receiver = value
                return runner
            }
            1 -> {
                // The copy keeps the constructor's lock and block. receiver is set only on the
                // copy, which is the instance that actually runs.
                val runner = MutationRunner(target as MutatorMutex, payload as Function1<Any?, Any?>, completion, 1)
                runner.receiver = value
                return runner
            }
            else -> {
                val runner = MutationRunner(target as MutatorMutex, payload as Function1<Any?, Any?>, completion, 2)
                runner.receiver = value
                return runner
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Any?): Any? {
        // outcome starts as the resume value and ends as the value returned. returned is used only
        // by the mode 0 body.
        var outcome = result
        val suspended = COROUTINE_SUSPENDED
        var returned: Any? = null
        when (mode.toInt()) {
            0 -> {
                // receiver still holds the value given to create. With an empty payload list,
                // hasNext below is false at once and this value is returned unchanged.
                val initial = receiver
                val state = label
                val iterator: Iterator<*>
                val collected: MutableList<Any?>
                if (state.toInt() != 0) {
                    if (state.toInt() != 1) {
                        if (state.toInt() != 2) {
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return returned
                        }
                        iterator = target as Iterator<*>
                        collected = heldValue as ArrayList<Any?>
                        Results.throwOnFailure(outcome)
                    } else {
                        val saved = carried
                        iterator = target as Iterator<*>
                        collected = heldValue as ArrayList<Any?>
                        Results.throwOnFailure(outcome)
                        if (outcome as Boolean) {
                            collected.add(PendingItem(1, null))
                            receiver = null
                            heldValue = collected
                            target = iterator
                            carried = null
                            label = 2
                            throw NullPointerException()
                        }
                        outcome = saved
                    }
                } else {
                    Results.throwOnFailure(outcome)
                    val source = payload as List<*>
                    collected = extra as ArrayList<Any?>
                    iterator = source.iterator()
                    outcome = initial
                }
                if (!iterator.hasNext()) {
                    returned = outcome
                } else {
                    if (iterator.next() == null) {
                        receiver = null
                        heldValue = collected
                        target = iterator
                        carried = outcome
                        label = 1
                        throw NullPointerException()
                    }
                    Errors.unreachable()
                }
                return returned
            }
            1 -> {
                // target supplies the lock on a first run. The resume branches overwrite it with
                // the copy saved in extra at label 1, or in carried at label 2.
                var lock = target as MutatorMutex
                val state = label
                lateinit var mutex: AsyncLock
                lateinit var mutator: Mutator
                var failure: Throwable? = null
                // The settled block ends with either outcome holding the block's result or failure
                // holding its error. A suspension returns COROUTINE_SUSPENDED straight from
                // invokeSuspend and skips the release below.
                run settled@{
                    lateinit var block: Function1<Any?, Any?>
                    if (state.toInt() != 0) {
                        if (state.toInt() != 1) {
                            if (state.toInt() == 2) {
                                // Label 2 means the block itself suspended. Its resumed result
                                // stays in outcome, or its error goes to failure, and control goes
                                // straight to the release.
                                lock = carried as MutatorMutex
                                mutex = heldValue as AsyncLock
                                mutator = receiver as Mutator
                                try {
                                    Results.throwOnFailure(outcome)
                                } catch (e: Throwable) {
                                    failure = e
                                }
                                return@settled
                            }
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        // Label 1 means mutex.lock suspended. The saved locals are restored and
                        // the block runs next.
                        lock = extra as MutatorMutex
                        block = carried as Function1<Any?, Any?>
                        mutex = heldValue as AsyncLock
                        mutator = receiver as Mutator
                        Results.throwOnFailure(outcome)
                    } else {
                        Results.throwOnFailure(outcome)
                        // The receiver must be a CoroutineScope whose context holds a Job. Without
                        // one, !! throws a NullPointerException before anything is acquired or
                        // locked.
                        val job = (receiver as CoroutineScope).coroutineContext.get(Job.Key)!! as Job
                        mutator = Mutator(MutatePriority.Default, job)
                        // The mutator is registered with the lock before the mutex is awaited.
                        lock.acquire(mutator)
                        mutex = lock.mutex
                        block = payload as Function1<Any?, Any?>
                        // Locals are saved and label is set to 1 before mutex.lock. A suspended
                        // lock then resumes in the label 1 branch with the same mutator, mutex,
                        // block and lock.
                        receiver = mutator
                        heldValue = mutex
                        carried = block
                        extra = lock
                        label = 1
                        if (mutex.lock(this) === suspended) {
                            return suspended
                        }
                    }
                    // label 2 is set before the block runs. A suspended block resumes in the label
                    // 2 branch, which needs only lock, mutex and mutator, so extra is cleared.
                    val blockResult = try {
                        receiver = mutator
                        heldValue = mutex
                        carried = lock
                        extra = null
                        label = 2
                        // The block receives this runner as its continuation, so when it suspends,
                        // its result comes back through invokeSuspend at label 2.
                        block.invoke(this)
                    } catch (e: Throwable) {
                        failure = e
                        return@settled
                    }
                    // A block that returns without suspending ends settled with its value, which
                    // is returned after the release.
                    if (blockResult !== suspended) {
                        outcome = blockResult
                        return@settled
                    }
                    return suspended
                }
                // the mutator is cleared only if it is still the current one
                val thrown = failure
                // On failure, the mutator is cleared before the error is rethrown. The catch unlocks
                // the mutex and rethrows that same error, so the mutex is never left locked.
                if (thrown != null) {
                    try {
                        val currentMutator = lock.current
                        // This repeats only while compareAndSet fails yet the reference still
                        // holds mutator. If another mutator has replaced it, the loop stops without
                        // touching the reference.
                        while (!currentMutator.compareAndSet(mutator, null) && currentMutator.get() === mutator) {
                        }
                        throw thrown
                    } catch (e: Throwable) {
                        mutex.unlock(null)
                        throw e
                    }
                }
                // The success path runs the same clear loop. If clearing throws, the mutex is
                // still unlocked before the error propagates.
                try {
                    val currentMutator = lock.current
                    while (!currentMutator.compareAndSet(mutator, null) && currentMutator.get() === mutator) {
                    }
                } catch (e: Throwable) {
                    mutex.unlock(null)
                    throw e
                }
                // The success path unlocks only after the mutator is cleared. Every exit therefore
                // clears first and unlocks second.
                mutex.unlock(null)
                return outcome
            }
            else -> {
                var lock = target as MutatorMutex
                val state = label
                lateinit var mutex: AsyncLock
                lateinit var mutator: Mutator
                var failure: Throwable? = null
                run settled@{
                    lateinit var block: Function1<Any?, Any?>
                    if (state.toInt() == 0) {
                        Results.throwOnFailure(outcome)
                        // As in mode 1, a missing Job makes !! throw before the lock's current
                        // mutator is touched.
                        val job = (receiver as CoroutineScope).coroutineContext.get(Job.Key)!! as Job
                        mutator = Mutator(MutatePriority.Default, job)
                        // current is used as an atomic reference that holds the running Mutator,
                        // or null when nothing runs.
                        val currentMutator = lock.current
                        // a new mutation replaces and cancels the one currently running
                        retry@ while (true) {
                            // If the reference changes between get and compareAndSet, the inner
                            // loop ends and this outer loop re-reads the current mutator.
                            val previous = currentMutator.get() as Mutator?
                            if (previous != null) {
                                val priority = MutatePriority.Default
                                if (priority.compareTo(priority) < 0) {
                                    throw CancellationException("Current mutation had a higher priority")
                                }
                            }
                            do {
                                // The swap succeeds only if current still holds previous. For
                                // example, with no running mutation previous is null, and null is
                                // replaced by this mutator.
                                if (currentMutator.compareAndSet(previous, mutator)) {
                                    if (previous != null) {
                                        // The previous job is cancelled only after this mutator is
                                        // installed, so the reference never points at the
                                        // cancelled mutator.
                                        previous.job.cancel(MutationInterruptedException("Mutation interrupted"))
                                    }
                                    // Unlike mode 1, acquire is not called here, because the
                                    // compareAndSet above has already installed the mutator. The
                                    // locals are then saved with label 1 before the mutex is
                                    // awaited.
                                    mutex = lock.mutex
                                    block = payload as Function1<Any?, Any?>
                                    receiver = mutator
                                    heldValue = mutex
                                    carried = block
                                    extra = lock
                                    label = 1
                                    // A lock taken without suspending breaks out of both loops to
                                    // run the block. A suspended lock resumes in the label 1
                                    // branch.
                                    if (mutex.lock(this) !== suspended) {
                                        break@retry
                                    }
                                    return suspended
                                }
                            } while (currentMutator.get() === previous)
                        }
                    } else {
                        // The resume branches match mode 1. Label 2 records the block's result or
                        // error, and label 1 restores the locals and runs the block.
                        if (state.toInt() != 1) {
                            if (state.toInt() == 2) {
                                lock = carried as MutatorMutex
                                mutex = heldValue as AsyncLock
                                mutator = receiver as Mutator
                                try {
                                    Results.throwOnFailure(outcome)
                                } catch (e: Throwable) {
                                    failure = e
                                }
                                return@settled
                            }
                            Errors.illegalState("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        lock = extra as MutatorMutex
                        block = carried as Function1<Any?, Any?>
                        mutex = heldValue as AsyncLock
                        mutator = receiver as Mutator
                        Results.throwOnFailure(outcome)
                    }
                    // The block runs with label 2 already set, as in mode 1, so its suspension
                    // resumes in the label 2 branch.
                    val blockResult = try {
                        receiver = mutator
                        heldValue = mutex
                        carried = lock
                        extra = null
                        label = 2
                        block.invoke(this)
                    } catch (e: Throwable) {
                        failure = e
                        return@settled
                    }
                    if (blockResult !== suspended) {
                        outcome = blockResult
                        return@settled
                    }
                    return suspended
                }
                // The release mirrors mode 1. If a later mode 2 run swapped in its own mutator and
                // cancelled this job, the clear loop leaves that newer mutator in place and only
                // the mutex is released.
                val thrown = failure
                if (thrown != null) {
                    try {
                        val currentMutator = lock.current
                        while (!currentMutator.compareAndSet(mutator, null) && currentMutator.get() === mutator) {
                        }
                        throw thrown
                    } catch (e: Throwable) {
                        mutex.unlock(null)
                        throw e
                    }
                }
                try {
                    val currentMutator = lock.current
                    while (!currentMutator.compareAndSet(mutator, null) && currentMutator.get() === mutator) {
                    }
                } catch (e: Throwable) {
                    mutex.unlock(null)
                    throw e
                }
                mutex.unlock(null)
                return outcome
            }
        }
    }

    /**
     * Builds a mode 1 or mode 2 runner, with the lock in target and the block in payload. mode is
     * stored as given, so any value other than 0 or 1 selects the mode 2 body.
     */
    constructor(lock: Any?, block: Function1<Any?, Any?>?, completion: Continuation<Any?>?, mode: Byte) : super(2, completion) {
        this.mode = mode
        target = lock
        payload = block
    }
}
