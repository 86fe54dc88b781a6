package unnamed

/**
 * Two steps. For a positive threshold it waits through source.z. Only for a threshold of exactly 0
 * can it then launch sj1 through zx0.a.
 */
class ProgressContinuation : ws1, ra0 {
    override fun f(p1: Any?, p2: Any?): Any? {
        return (q(p2 as wq?, (p1 as es?)) as ProgressContinuation).s(w12.a)
    }

    override fun q(wq1: wq?, o: Any?): wq {
        return ProgressContinuation(threshold, source, filter, wq1)
    }

    override fun s(o: Any?): Any? {
        val unit = w12.a
        val termsLoaded = source
        val threshold: Float = threshold
        val suspended = fs.COROUTINE_SUSPENDED
        when (label.toInt()) {
            0 -> { tp.H(o)
                // A negative threshold skips both steps and returns Unit.
                if (threshold > 0.0f) {
                    // label is set before the call so that a resume enters case 1.
                    label = 1
                    if (termsLoaded.z(threshold, termsLoaded.b.value, this) === suspended) return suspended
                }
            }
            1 -> { tp.H(o) }
            2 -> { tp.H(o)
                return unit } else -> { vb.u("call to 'resume' before 'invoke' with coroutine")
                return null }
        }
        if (threshold == 0.0f) {
            label = 2
            val id: wz1? = termsLoaded.e
            var result: Any? = unit
            if (id != null) {
                val current = termsLoaded.c.value
                // Work is launched only if c or b is not equal to filter. When both already match,
                // nothing runs.
                if (!el.f(current, filter) || !el.f(termsLoaded.b.value, filter)) {
                    result = zx0.a(termsLoaded.l, sj1(termsLoaded, filter, id, null, 1), this)
                    // Any result other than suspension is replaced by Unit.
                    if (result !== suspended) result = unit
                }
            }
            if (result === suspended) return suspended

        }
        return unit
    }
    @JvmField var label: Byte = 0
    @JvmField val threshold: Float
    @JvmField val source: yj1
    @JvmField val filter: fy0
    constructor(threshold: Float, source: yj1, filter: fy0, wq1: wq?) : super(2, wq1) {
        this.threshold = threshold
        this.source = source
        this.filter = filter
    }

}
