package app.rules

/**
 * One row of cached_rules: a rule as the server sent it, with its local usage counters. The
 * column names are the field names RuleInsertAdapter binds and RuleQueryCallable reads; the rule
 * cache and the screens read the same values under the names below. [pausedUntil] is held in
 * memory only (a pause set through RuleCache.applyRulePause).
 */
data class RuleEntity @JvmOverloads constructor(
    @JvmField val id: Int,
    @JvmField val ruleType: String,
    @JvmField val configPackageName: String?,
    @JvmField val configAppName: String?,
    @JvmField val configLimitMinutes: Int?,
    @JvmField val configStartTime: String?,
    @JvmField val configEndTime: String?,
    @JvmField val configDays: List<String>?,
    @JvmField val configBlockAll: Boolean?,
    @JvmField val configApps: List<String>?,
    @JvmField val configCategory: String?,
    @JvmField val configDomains: List<String>?,
    @JvmField val configWorkDurationMin: Int?,
    @JvmField val configBreakDurationMin: Int?,
    @JvmField val configPrewarningMin: Int?,
    @JvmField val configResetOnScreenOffMin: Int?,
    @JvmField val configMode: String?,
    @JvmField val configScopeType: String?,
    @JvmField val configScopeApps: List<String>?,
    @JvmField val enabled: Boolean,
    @JvmField val priority: Int,
    @JvmField val blockingMessage: String?,
    @JvmField val configSelfBlocking: Boolean,
    @JvmField val configTier: String?,
    @JvmField val configExpiresAtMs: Long?,
    @JvmField val configSelf: Boolean,
    @JvmField val configPinBypass: Boolean,
    @JvmField val heldSinceMs: Long?,
    @JvmField val configService: String?,
    @JvmField val configServiceName: String?,
    @JvmField val usedElsewhereSeconds: Long,
    @JvmField val usedHereSeconds: Long,
    @JvmField val ruleBonusMinutes: Int,
    @JvmField val usageDay: String?,
    @JvmField val configAllowedApps: List<String>?,
    @JvmField val configDaysMinutes: Map<String, Int>?,
    @JvmField val cancelAvailableAtMs: Long?,
    @JvmField val cancelExpiresAtMs: Long?,
    @JvmField val configNetwork: String?,
    @JvmField val configAirplaneReminder: Boolean,
    @JvmField val configWarnBefore: Boolean,
    @JvmField val pausedUntil: Long? = null,
) {
    val type: String get() = ruleType
    val packageName: String? get() = configPackageName
    val packages: List<String>? get() = configApps
    val domains: List<String>? get() = configDomains
    val categories: String? get() = configCategory
    val tier: String? get() = configTier
    val selfBlocking: Boolean get() = configSelfBlocking
    val customMessage: String? get() = blockingMessage
    val limitMinutes: Int? get() = configLimitMinutes
    val dayLimits: Map<String, Int>? get() = configDaysMinutes
    val dayMask: List<String>? get() = configDays
    val serviceId: String? get() = configService
    val displayName: String? get() = configServiceName
    val exemptedPackages: List<String>? get() = configAllowedApps

    /** The whole phone is covered (the nullable block-all flag); null when the server didn't say. */
    val isEnabled: Boolean? get() = configBlockAll

    /** A rule of the account's own (self-control): device-wide and strict. */
    val isGlobal: Boolean get() = configSelf

    val requiresStrictMode: Boolean get() = configMode == "strict"
    val lockLifted: Boolean get() = configPinBypass
    val expiresAt: Long? = configExpiresAtMs
    val startAt: Long? get() = heldSinceMs
    val endAt: Long? get() = configExpiresAtMs

    /** Bonus minutes, and the day ([extraDate]) they and [extraSeconds] count for. */
    val extraMinutes: Int get() = ruleBonusMinutes
    val extraDate: String? get() = usageDay
    val extraSeconds: Long get() = usedElsewhereSeconds
    val carryOverSeconds: Long get() = usedHereSeconds

    val scheduleInfo: String? get() =
        if (configStartTime != null && configEndTime != null) "$configStartTime-$configEndTime" else null

    val isPaused: Boolean get() = pausedUntil != null && pausedUntil > System.currentTimeMillis()
}
