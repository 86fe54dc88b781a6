package unnamed

/**
 * Coroutine body with three cases chosen by caseIndex. Cases 0 and 1 act on a qy1 receiver and
 * differ only in which target they read (x or w). Case 2 acts on an ao receiver and returns a
 * Float.
 */
class FloatContinuation : ws1, ra0 {
    override fun f(p1: Any?, p2: Any?): Any? {
        when (caseIndex.toInt()) {
            0 -> return (q(p2 as wq?, p1 as es?) as FloatContinuation).s(w12.a)
            1 -> return (q(p2 as wq?, p1 as es?) as FloatContinuation).s(w12.a)
            else -> return (q(p2 as wq?, (p1 as Number).toFloat()) as FloatContinuation).s(w12.a)
        }
    }

    override fun q(wq1: wq?, o: Any?): wq {
        when (caseIndex.toInt()) {
            // Cases 0 and 1 copy the stored float into the new instance. Case 2 takes it from the
            // argument instead.
            0 -> return FloatContinuation(receiver as qy1, value, wq1, 0)
            1 -> return FloatContinuation(receiver as qy1, value, wq1, 1)
            else -> {
                val py = FloatContinuation(receiver as ao, wq1)
                // The case 2 constructor leaves value at 0.0f, so it is set here. A non-Number
                // argument throws ClassCastException.
                py.value = (o as Number).toFloat()
                return py
            }
        }
    }

    override fun s(o: Any?): Any? {
        var local: Any? = o
        val unit = w12.a
        val suspended = fs.COROUTINE_SUSPENDED

        when (caseIndex.toInt()) {
            0 -> {
                val reloc = receiver as qy1
                // invoked is set just before the suspending call, so a resume skips the call and
                // only checks the resumed result.
                val wasInvoked = invoked
                if (wasInvoked) {
                    if (!wasInvoked) {
                        vb.u("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    tp.H(local)
                } else {
                    tp.H(local)
                    val obj: z8? = reloc.x
                    // A null target ends the body with Unit and makes no call.
                    if (obj == null) return unit
                    val value: Float = this.value
                    // When reloc.v is set, gt1.f is used in place of the context held in reloc.u.
                    val coroutineContext: ga = if (reloc.v) gt1.f else reloc.u
                    invoked = true
                    local = z8.a(obj, value, coroutineContext, this)
                    if (local === suspended) return suspended
                }
                (local as ea)

                return unit
            }
            1 -> {
                val reloc = receiver as qy1
                val wasInvoked = invoked
                if (wasInvoked) {
                    if (!wasInvoked) {
                        vb.u("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    tp.H(local)
                } else {
                    tp.H(local)
                    val obj: z8? = reloc.w
                    if (obj == null) return unit
                    val value: Float = this.value
                    val coroutineContext: ga = if (reloc.v) gt1.f else reloc.u
                    invoked = true
                    local = z8.a(obj, value, coroutineContext, this)
                    if (local === suspended) return suspended
                }
                (local as ea)

                return unit
            }
            else -> {
                val reloc = receiver as ao
                val wasInvoked = invoked
                if (wasInvoked) {
                    if (!wasInvoked) {
                        vb.u("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    tp.H(local)
                } else {
                    tp.H(local)
                    val value: Float = this.value
                    // A missing ra0 under key al1.e throws with "Required value was null." instead
                    // of returning.
                    val transform = reloc.a.d.e.g(al1.e) as ra0? ?: throw db1.g("Required value was null.")
                    reloc.a.d.b(kl1.w) as mi1
                    // the float travels packed into the low 32 bits of the z11 value
                    val packed = z11(value.toRawBits().toLong() and 4294967295L)
                    invoked = true
                    local = transform.f(packed, this)
                    if (local === suspended) return suspended
                }
                val result = local as z11
                // This undoes the packing and reads only the low 32 bits. For example, 1065353216
                // (0x3F800000) gives back 1.0f, and any high bits are ignored.
                return Float.fromBits((result.a and 4294967295L).toInt())
            }
        }

    }
    @JvmField var invoked: Boolean = false
    @JvmField var value: Float = 0.0f
    @JvmField val caseIndex: Byte
    @JvmField val receiver: Any?
    constructor(reloc: qy1, f: Float, wq1: wq?, b: Byte) : super(2, wq1) {
        this.caseIndex = b
        this.receiver = reloc
        this.value = f
    }

    constructor(receiver: ao, wq1: wq?) : super(2, wq1) {
        this.caseIndex = 2
        this.receiver = receiver
    }

}
