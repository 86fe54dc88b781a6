package unnamed

/**
 * Coroutine body with four cases chosen by caseIndex, all using one Long key. Case 0 runs y4
 * through dq.E on the m4 database. Case 1 runs case 0 under kv.g and then updates model.f. Case 2
 * collects a flow over positions and games. Case 3 passes z11(key) to z8.a.
 */
class LongSetUpdater : ws1, ra0 {
    override fun f(p1: Any?, p2: Any?): Any? {
        val unit = w12.a
        val scope = p1 as es?
        val continuation = p2 as wq?
        when (caseIndex.toInt()) {
            0 -> return (q(continuation, scope) as LongSetUpdater).s(unit)
            1 -> return (q(continuation, scope) as LongSetUpdater).s(unit)
            2 -> return (q(continuation, scope) as LongSetUpdater).s(unit)
            else -> return (q(continuation, scope) as LongSetUpdater).s(unit)
        }
    }

    override fun q(wq1: wq?, o: Any?): wq {
        when (caseIndex.toInt()) {
            0 -> return LongSetUpdater(target as m4, key, wq1, 0)
            1 -> return LongSetUpdater(target as ac0, key, wq1, 1)
            2 -> return LongSetUpdater(target as pe1, key, wq1, 2)
            else -> return LongSetUpdater(target as z8, key, wq1, 3)
        }
    }

    override fun s(o: Any?): Any? {
        var result: Any? = w12.a
        val suspended = fs.COROUTINE_SUSPENDED
        when (caseIndex.toInt()) {
            0 -> {
                val wasInvoked = invoked
                if (wasInvoked) {
                    if (wasInvoked) {
                        tp.H(o)
                    } else {
                        vb.u("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    tp.H(o)
                    val dao = (target as m4).f as kb0
                    // invoked is set before the suspending call, so a resume returns the result
                    // without running the work again.
                    invoked = true
                    val database: cg1 = dao.a
                    val outcome = dq.E(this, y4(key, 3), database, false, true)
                    // Only suspension is reported. Any other outcome leaves Unit.
                    if ((if (outcome !== suspended) result else outcome) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            1 -> {
                val model = target as ac0
                val wasInvoked = invoked
                if (wasInvoked) {
                    if (!wasInvoked) {
                        vb.u("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    tp.H(o)
                } else {
                    tp.H(o)
                    val repository = model.c
                    invoked = true
                    // The inner case 0 instance has no completion of its own. model.f changes only
                    // after it finishes, including after a resume.
                    val outcome = si0.E(kv.g, LongSetUpdater(repository, key, null, 0), this)
                    if ((if (outcome !== suspended) result else outcome) === suspended) {
                        return suspended
                    }
                }
                val keys = model.f
                // model.f gets im1.y of its current set and key. A value that is not a Set throws
                // ClassCastException.
                keys.i(null, im1.y(keys.value as Set<*>, key))
                return result
            }
            2 -> {
                val model = target as pe1
                val wasInvoked = invoked
                if (wasInvoked) {
                    if (wasInvoked) {
                        tp.H(o)
                    } else {
                        vb.u("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    tp.H(o)
                    val repository = model.c
                    val dao = repository.f as kb0
                    // createFlow is given the table names "positions" and "games" together with fb0,
                    // which reads key through dao.
                    val flow = dao.a.createFlow(true, arrayOf("positions", "games"), fb0(key, dao, 0))
                    val collector = e6(model, 6)
                    invoked = true
                    val outcome = flow.b(wz(collector, repository, 4, false), this)
                    if ((if (outcome !== suspended) result else outcome) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
            else -> {
                val wasInvoked = invoked
                if (wasInvoked) {
                    if (wasInvoked) {
                        tp.H(o)
                    } else {
                        vb.u("call to 'resume' before 'invoke' with coroutine")
                        result = null
                    }
                } else {
                    tp.H(o)
                    val animation = target as z8
                    // key goes into z11 unchanged, with no bit packing.
                    val position = z11(key)
                    val spec: iq1 = b82.t
                    invoked = true
                    if (z8.a(animation, position, spec, this) === suspended) {
                        result = suspended
                    }
                }
                return result
            }
        }
    }

    @JvmField var invoked: Boolean = false
    @JvmField val caseIndex: Byte
    @JvmField val target: Any?
    @JvmField val key: Long

    /**
     * key is stored for every case, and q copies it into each new instance.
     */
    constructor(target: Any?, key: Long, wq1: wq?, b: Byte) : super(2, wq1) {
        this.caseIndex = b
        this.target = target
        this.key = key
    }

}
