package com.welleren.service

import app.rules.RuleEntity
import java.util.concurrent.ConcurrentHashMap

/** Rule lookups over [RuleCache]: the rule applying to a package, a rule and its limit status by id, and the packages tracked. */
class RuleRegistry {
    /** [packageName] and the first cached rule that names it (null when none). */
    fun findRule(packageName: String): Pair<String, RuleEntity?> =
        packageName to RuleCache.currentRules().firstOrNull { RuleCache.ruleMatches(it, packageName, null) }

    companion object {
        val trackedPackages: MutableSet<String> = ConcurrentHashMap.newKeySet()

        fun ruleById(id: Int): RuleEntity? = RuleCache.currentRules().firstOrNull { it.id == id }

        fun statusById(id: Int): ServiceLimitStatus? = RuleCache.getLimitSummaries().firstOrNull { it.ruleId == id }
    }
}
