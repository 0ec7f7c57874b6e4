package com.welleren.service

/** How long enforcement stands aside: [bypassUntil] in wall-clock milliseconds, 0 when not bypassed. */
class BypassTimer(private val clock: () -> Long = { System.currentTimeMillis() }) {
    @Volatile var bypassUntil = 0L

    /** Adds [durationMs] to a running bypass, or starts one now. */
    fun extendBypass(durationMs: Long) {
        bypassUntil = maxOf(bypassUntil, clock()) + durationMs
    }

    fun isActive(): Boolean = bypassUntil > clock()
}
