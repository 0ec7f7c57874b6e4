package com.welleren.data.model

/** True while the rule's pause (config paused_until, else snoozed_until) lasts past [now]. */
fun Rule.isPausedAt(now: Long): Boolean =
    ((config["paused_until"] as? String) ?: snoozed_until)?.let { HardModeConfig.parseIsoMillis(it) }?.let { it > now } == true

/** The self limits a list shows: the account's own rules (config "self"), enabled and not paused at [now]. */
fun List<Rule>.selfLimitsForList(now: Long): List<Rule> = filter { it.config["self"] == true && it.enabled && !it.isPausedAt(now) }

/** The self limits a commitment can lock: the same enabled, unpaused rules. */
fun List<Rule>.lockableSelfLimits(now: Long): List<Rule> = selfLimitsForList(now)
