package app.common

import com.welleren.data.model.Rule

/** A rule as the organisation dashboard lists it. */
data class RuleSummary(val id: Int, val name: String, val type: String, val enabled: Boolean)

fun toRuleSummaries(rules: List<Rule>): List<RuleSummary> =
    rules.map { RuleSummary(it.id, it.name ?: it.rule_type, it.rule_type, it.enabled) }
