package app.dashboard2

import app.rules.RuleEntity
import com.welleren.service.LogEntry
import com.welleren.service.RuleCache

// RuleLambda's rule checks, by the rule's own fields: a full block covers the whole phone (block
// all), a temporary rule has an end, an active one is enabled and neither expired nor paused.

internal fun RuleEntity.isFullBlock(): Boolean = isEnabled == true

internal fun RuleEntity.isTemporary(): Boolean = expiresAt != null

internal fun RuleCache.isActive(rule: RuleEntity, nowMs: Long): Boolean = rule.enabled && !isSuspended(rule, nowMs)

/** The log entry made at [timestamp] (ms), if the list holds one. */
internal fun findEntryAt(entries: List<*>, timestamp: Long): LogEntry? =
    entries.firstOrNull { it is LogEntry && it.timestamp == timestamp } as LogEntry?
