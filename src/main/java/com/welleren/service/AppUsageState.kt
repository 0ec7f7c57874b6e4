package com.welleren.service

/** An app's usage state in RuleCache.appStates; [startedAtMs] is when its running session started (0 when none). */
class AppUsageState(@JvmField val startedAtMs: Long) {
    companion object {
        /** copy() in the compiled form the sync calls: only [startedAtMs] is given, the other arguments are unused. */
        @JvmStatic fun copyWith(state: AppUsageState, a: Any?, b: Any?, startedAtMs: Long, mask: Int) = AppUsageState(startedAtMs)
    }
}
