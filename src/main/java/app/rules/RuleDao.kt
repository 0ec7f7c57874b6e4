package app.rules

/** The cached_rules table; [RuleDaoImpl] runs the queries. */
interface RuleDao {
    /** Enabled rules, highest priority first. */
    suspend fun getEnabledRules(): List<RuleEntity>

    suspend fun countRules(): Int

    /** Replaces every row with [rules] in one transaction (the device's rule sync). */
    suspend fun replaceAll(rules: List<RuleEntity>)
}
