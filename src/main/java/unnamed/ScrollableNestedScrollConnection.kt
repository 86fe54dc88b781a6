/*
 * Holds a fling target and an enabled flag, and on post-fling reports leftover velocity. It can be
 * built from a ScrollingLogic or a ConsumerTarget, but onPostFling always casts the target to
 * ScrollingLogic. When disabled it reports zero.
 */
package unnamed

/**
 * Passes the available velocity to [target] while [enabled] and reports what is left.
 */
class ScrollableNestedScrollConnection {
    @JvmField
    var target: Any? = null

    @JvmField
    var enabled: Boolean = false

    constructor(target: ScrollingLogic?, enabled: Boolean) {
        this.enabled = enabled
        this.target = target
    }

    suspend fun onPostFling(consumed: Long, available: Long): Velocity {
        var remaining = 0L
        if (enabled) {
            val scrollingLogic = target as ScrollingLogic
            if (!scrollingLogic.skipFling) {
                remaining = scrollingLogic.performFling(available).packed
            }
            // If skipFling is set, remaining is still 0 here, so the full available velocity is
            // reported as left; otherwise the velocity that performFling returned is subtracted
            // from available.
            remaining = Velocity.subtract(available, remaining)
        }
        return Velocity(remaining)
    }

    constructor(target: ConsumerTarget?, enabled: Int) {
        this.target = target
        this.enabled = enabled != 0
    }

    constructor()
}
