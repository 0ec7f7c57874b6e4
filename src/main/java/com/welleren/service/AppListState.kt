package com.welleren.service

import app.rules.RuleEntity

/** Schedule windows of rules: minutes of the day and the week days they apply on. */
object AppListState {
    val dayCodes = listOf("sun", "mon", "tue", "wed", "thu", "fri", "sat")

    /** The rule's window as (from, to) minutes of the day, from its "HH:mm" start and end; null without both. */
    fun scheduleWindow(rule: RuleEntity): Pair<Int, Int>? {
        val from = RuleCache.parseMinutes(rule.configStartTime ?: return null) ?: return null
        val to = RuleCache.parseMinutes(rule.configEndTime ?: return null) ?: return null
        return from to to
    }

    /**
     * Whether minute [nowMin] of day [dayOfWeek] (0 = Sunday) is inside [from, to). A window that
     * ends before it starts runs over midnight. No days means every day.
     */
    fun isInWindow(from: Int, to: Int, days: List<String>?, nowMin: Int, dayOfWeek: Int): Boolean {
        val inDay = { d: Int -> days.isNullOrEmpty() || days.any { it.lowercase().take(3) == dayCodes[(d + 7) % 7] } }
        return if (from <= to) {
            inDay(dayOfWeek) && nowMin >= from && nowMin < to
        } else {
            (inDay(dayOfWeek) && nowMin >= from) || (inDay(dayOfWeek - 1) && nowMin < to)
        }
    }
}
