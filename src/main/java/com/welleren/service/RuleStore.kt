/*
 * Keeps an in-memory, process-wide cache of parental-control rules and today's usage counters, and
 * uses them to decide whether an app or web host is blocked right now. updateRules replaces the
 * rule list and rebuilds the derived views: blocked packages, domain rules, service-limit sets,
 * per-rule domains, tracked browser domains and break rules (with their locks in LockRules). getBlockReason and
 * getDomainBlockReason then read those views. recordUsage writes per package, domain and
 * background counters into dailyUsage. Every usage query goes through rolloverDayIfNeeded first,
 * so counters are cleared when the local calendar day changes. Time comes from the swappable
 * clock, and nothing is enforced before ServiceBootstrap.enforcementStartMs.
 */
package com.welleren.service

import android.util.Log
import app.family.SelectorLambda
import device.SystemPackages
import kotlinx.coroutines.flow.MutableStateFlow
import app.rules.RuleDao
import app.rules.RuleEntity
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap

object RuleCache {

    /**
     * Used as the log tag for every Log call below; messages follow a key=value layout with action
     * and outcome keys.
     */
    private const val TAG = "WelleRen.RuleCache"

    /** Current time source. */
    @JvmField @Volatile internal var clock: () -> Long = { System.currentTimeMillis() }

    /** Gate for app_block rules that only apply in strict mode. */
    @Volatile internal var strictModeProvider: () -> Boolean = { ServiceState.strictMode }

    /** Revision counter, incremented whenever rules or daily usage are reset. */
    val revision = MutableStateFlow(0L)

    /**
     * Computed only inside updateRules, from enabled, unpaused, unexpired app_block and
     * category_block rules with system packages removed. A later pause or expiry is not reflected
     * until the next updateRules call.
     */
    @JvmField @Volatile var blockedPackages: Set<String> = emptySet()

    /** Enabled, unpaused rules with domains, paired with their lowercased domain set. */
    @Volatile var domainRules: List<Pair<RuleEntity, Set<String>>> = emptyList()

    /** Rule types whose domains are matched in [domainRules]. */
    private val trackedRuleTypes = setOf(
        "website_block",
        "category_block",
        "app_block",
        "schedule",
        "daily_limit",
    )

    /**
     * The full rule list from the last updateRules call, or the list rewritten by applyRulePause.
     * It is the source for getBlockReason and for all status queries.
     */
    @JvmField @Volatile var rules: List<RuleEntity> = emptyList()

    /** Usage state per app, carried across rule syncs; [lastRefreshMs] is when a sync last recomputed it. */
    @JvmField @Volatile var appStates: Map<String, AppUsageState> = emptyMap()
    @JvmField @Volatile var lastRefreshMs: Long = 0L

    /** Enabled break_reminder rules. */
    @Volatile var breakRules: List<RuleEntity> = emptyList()

    /** Wall-clock time of the last [updateRules] call. */
    @Volatile var lastRulesUpdateTime: Long = 0L

    /** Replaced on every updateRules call; a null argument empties it. */
    @Volatile
    internal var overrides: Map<Int, Set<String>> = emptyMap()

    /** Millisecond timestamp of the last [updateRules] call (when the rules were last loaded). */
    @Volatile
    internal var lastMapUpdateTime: Long = 0L

    /** Enabled daily_limit rules that belong to a service. */
    @Volatile var serviceLimitRules: List<RuleEntity> = emptyList()

    /** Lowercased domains of all [serviceLimitRules]. */
    @Volatile var serviceLimitDomains: Set<String> = emptySet()

    /** Packages of all [serviceLimitRules]. */
    @Volatile var serviceLimitPackages: Set<String> = emptySet()

    /** Lowercased domains per rule id, for enabled rules that have domains. */
    @Volatile var ruleDomains: Map<Int, Set<String>> = emptyMap()

    @Volatile var allowedAppPackages: Set<String> = emptySet()

    /** When the rules were first loaded from cached_rules; 0 while the cache is unseeded. */
    @Volatile var seededAtMs: Long = 0L

    /** Loads the enabled rules of the cached_rules table into the cache. */
    suspend fun seed(ruleDao: RuleDao) {
        updateRules(ruleDao.getEnabledRules(), null)
        seededAtMs = clock()
    }

    /** Usage counters in seconds, keyed by package, domain and background flag. */
    private val dailyUsage = ConcurrentHashMap<UsageKey, Long>()

    /** Packages waiting for parent approval. */
    val pendingApprovals: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Keys of per-day limits, indexed 0=Mon … 6=Sun. */
    private val weekDayKeys = arrayOf("mon","tue","wed","thu","fri","sat","sun")

    /** Time (ms) whose calendar day the carried-over usage belongs to; Long.MIN_VALUE when unset. */
    @Volatile var usageEpochDay: Long = Long.MIN_VALUE

    /** Copy of [dailyUsage] taken by [captureSnapshot]; null when none is active. */
    @Volatile private var snapshot: HashMap<UsageKey, Long>? = null

    /** Whether [captureSnapshot] keeps a copy of the usage counters. */
    @Volatile var snapshotEnabled: Boolean = false

    /** Device-global exempt packages. */
    @Volatile var exemptSystemPackages: Set<String> =
        DefaultExemptions.PRIMARY + DefaultExemptions.EXTRAS

    /** Epoch day that [dailyUsage] was accumulated for; Long.MIN_VALUE before the first check. */
    @Volatile private var currentEpochDay: Long = Long.MIN_VALUE

    /** Usage is being counted for a day in this process (the widgets wait for it before showing limits). */
    val usageEventsApiLive: Boolean get() = currentEpochDay != Long.MIN_VALUE

    /**
     * Parse a "HH:mm" string into minutes since midnight.
     * Returns null for null input; unparseable parts count as 0.
     */
    fun parseMinutes(s: String?): Int? {
        // Null input yields null, but any non-null string yields a number: "7:30" gives 450, "9"
        // gives 540, "abc" gives 0.
        if (s == null) return null
        // Neither part is range-checked, so "25:99" gives 25*60+99 = 1599.
        val h = s.split(":").getOrNull(0)?.toIntOrNull() ?: 0
        val m = s.split(":").getOrNull(1)?.toIntOrNull() ?: 0
        return h * 60 + m
    }

    /**
     * Active service limit summaries.
     * Returns the used seconds and the limit for each active service daily_limit rule.
     */
    fun getLimitSummaries(): List<ServiceLimitStatus> {
        // A single clock read is used for all rules, so expiry and the weekday limit are judged at
        // the same instant.
        val nowMs = clock()
        return serviceLimitRules
            .filter { !isExpired(it, nowMs) }
            .filter { hasLimitOrSchedule(it, nowMs) }
            .map { rule ->
                val usedSeconds = getRuleUsage(rule, null, null, 0L)
                // serviceLimitRules holds only rules with a non-null serviceId, so the !! fallback
                // cannot throw. Usage is taken with no package and zero growth, so only recorded
                // usage, carry-over and extra seconds count.
                ServiceLimitStatus(
                    usedSeconds,
                    rule.displayName ?: rule.serviceId!!,
                    rule.id,
                    getEffectiveLimit(rule, nowMs)
                )
            }
    }

    /** Status of active global daily_limit rules. */
    fun getDailyLimitStatuses(): List<SelfLimitStatus> {
        // Rules classified as INERT get null usage from getRuleTimeUsed and are dropped by
        // mapNotNull. Every other scope produces a status entry.
        val nowMs = clock()
        return rules
            .filter { it.enabled && it.isGlobal && it.type == "daily_limit" }
            .filter { !isExpired(it,nowMs) }
            .filter { hasLimitOrSchedule(it, nowMs) }
            .mapNotNull { rule ->
                val usedSeconds = getRuleTimeUsed(rule, null, null, 0L) ?: return@mapNotNull null
                SelfLimitStatus(
                    rule.id,
                    getEffectiveLimit(rule,nowMs),
                    usedSeconds,
                    (rule.isEnabled == true)
                )
            }
    }

    /** The whole-phone daily limit in minutes (the first active global daily_limit rule); null when none. */
    fun dailyLimitMinutes(): Int? = getDailyLimitStatuses().firstOrNull()?.limitMinutes

    /** Seconds counted today against the whole-phone daily limit. */
    fun usedSecondsToday(): Long = getDailyLimitStatuses().firstOrNull()?.usedSeconds ?: 0L

    fun currentRules(): List<RuleEntity> = rules

    /** Whether an enabled, unexpired global rule with an active lock tier exists. */
    fun hasActiveLockRule(): Boolean {
        // Only expiry and lockLifted are consulted here; the pause state is not.
        val nowMs = clock()
        return rules.any { rule ->
            rule.enabled && rule.isGlobal && !rule.lockLifted &&
                rule.tier in LockModes.LOCK_MODES && !isExpired(rule, nowMs)
        }
    }

    /** Sets the pause end of the rule with [id], if such a rule exists. */
    fun applyRulePause(id: Int, until: Long?) {
        // An unknown id returns early, so observers of revision are not notified for a no-op.
        if (rules.none { it.id == id }) return
        // A new list is assigned, so readers iterating the old list are unaffected. The derived
        // caches such as blockedPackages and domainRules keep their values until the next
        // updateRules.
        rules = rules.map { if (it.id == id) it.copy(pausedUntil = until) else it }
        revision.value++
    }

    /**
     * Goes through the object monitor, so a pause cannot interleave with updateRules or the other
     * synchronized writers.
     */
    @Synchronized
    fun pauseRule(id: Int, until: Long) {
        applyRulePause(id, until)
    }

    /** Whether [packageName] is one of the rule's packages or [host] matches its domains. */
    fun ruleMatches(rule: RuleEntity, packageName: String?, host: String?): Boolean {
        // Domains are lowercased on every call. Packages are compared exactly and checked before
        // domains.
        val doms = (rule.domains ?: emptyList()).map { it.lowercase() }.toSet()
        if (packageName != null && rule.packages?.contains(packageName) == true) return true
        return domainMatches(host, doms)
    }

    /**
     * False when [host] matches a domain rule that is either local (negative id)
     * or carries the "adult" category.
     */
    fun isAllowedWebsite(host: String?): Boolean {
        // A rule with a non-negative id is considered only if its comma-separated categories
        // contain "adult" after trimming, as in "social, adult". A rule with a negative id is
        // always considered.
        for ((rule, domains) in domainRules) {
            if (rule.id >= 0) {
                val categories = rule.categories ?: continue
                if (categories.split(',').none { it.trim() == "adult" }) continue
            }
            // A single matching rule is enough to mark the host as not allowed.
            if (findMatchingDomain(host, domains) != null) return false
        }
        return true
    }

    /** Active device-wide daily limit rule with the lowest effective limit, paired with that limit. */
    fun findLowestRank(nowMs: Long): Pair<RuleEntity, Int>? {
        // Considers only DEVICE-scope rules. For example, rules with effective limits of 60 and 45
        // return the 45-minute rule; on a tie, minByOrNull keeps the first rule in list order.
        return rules.asSequence()
            .filter {
                it.enabled && it.type == "daily_limit" &&
                    classifyRuleScope(it) == RuleScope.DEVICE && !isExpired(it, nowMs)
            }
            .filter { hasLimitOrSchedule(it, nowMs) }
            .map { it to getEffectiveLimit(it, nowMs) }
            .minByOrNull { it.second }
    }

    /** The block reason [packageName] has now (what a lookup gives is told by no line: written plainly). */
    fun lookup(packageName: String): BlockResult? = getBlockReason(0L, packageName, null)

    /** The rule's own package plus, for non-global rules, its package list. */
    fun blockedPackagesOf(rule: RuleEntity): Set<String> = buildSet {
        // The packageName is added regardless of isGlobal, but for global rules the packages list
        // is ignored.
        rule.packageName?.let { add(it) }
        if (!rule.isGlobal) {
            rule.packages?.let { addAll(it) }
        }
    }

    /** Whether a device-wide schedule rule is active at [nowMs]. */
    fun isScheduleActive(nowMs: Long): Boolean {
        // Before enforcement starts, no schedule counts as active.
        if (nowMs < ServiceBootstrap.enforcementStartMs) return false
        return rules.any {
            // isEnabled is nullable and must be exactly true, so null counts as off.
            it.enabled && it.type == "schedule" && !it.isPaused && it.isEnabled == true &&
                !isExpired(it, nowMs) && isWithinSchedule(it, nowMs)
        }
    }

    /**
     * Returns the first rule with the id; null when no rule matches or the rule has no start.
     */
    fun getRuleStart(id: Int): Long? {
        return rules.firstOrNull { it.id == id }?.startAt
    }

    fun getRuleEnd(id: Int): Long? {
        return rules.firstOrNull { it.id == id }?.endAt
    }

    /** The cached rule's name: its service's name, else its app's; null when neither is known. */
    fun nameFor(id: Int): String? = rules.firstOrNull { it.id == id }?.let { it.displayName ?: it.configAppName }

    /** Sets the cached end of rule [id] to [endMs] (none when null). */
    fun setRuleExpiry(id: Int, endMs: Long?) {
        rules = rules.map { if (it.id == id) it.copy(configExpiresAtMs = endMs) else it }
    }

    fun updateRuleExpiry(id: Int, endMs: Long) = setRuleExpiry(id, endMs)

    /**
     * Shares its filters with blockedPackages; category_block packages are blocked by the same set
     * as app_block packages.
     */
    @JvmStatic fun computeBlockedPackages(rulesList: List<RuleEntity>, nowMs: Long): Set<String> = collectBlockedPackages(rulesList, nowMs)

    private fun collectBlockedPackages(rulesList: List<RuleEntity>, nowMs: Long): Set<String> {
        return rulesList
            .asSequence()
            .filter {
                it.enabled && !it.isPaused && !isExpired(it, nowMs) &&
                    (it.type == "app_block" || it.type == "category_block")
            }
            .flatMap { blockedPackagesOf(it) }
            .filterNot { SystemPackages.isSystemPackage(it) }
            .toSet()
    }

    /**
     * The order of the branches decides the scope. A serviceId wins over a packageName, and a
     * packageName wins over a packages list. A target-less global rule whose isEnabled is not true
     * is INERT, while a target-less non-global rule falls through to DEVICE.
     */
    fun classifyRuleScope(rule: RuleEntity): RuleScope = when {
        rule.serviceId != null -> RuleScope.SERVICE
        rule.packageName != null -> RuleScope.APP
        !rule.packages.isNullOrEmpty() -> RuleScope.SHARED
        rule.isGlobal && rule.isEnabled != true -> RuleScope.INERT
        else -> RuleScope.DEVICE
    }

    /** Per-weekday limit in minutes for the day of [timeMs], never negative; null if none is set. */
    fun getDayLimit(rule: RuleEntity, timeMs: Long): Int? {
        val limits = rule.dayLimits ?: return null
        // dayOfWeek.value runs from Monday=1 to Sunday=7, so subtracting 1 indexes weekDayKeys;
        // the date is taken in the system default zone.
        val dayIndex = timeMs.toLocalDate().dayOfWeek.value - 1
        // A missing key gives null. A negative value becomes 0, which is still non-null and so
        // still counts as a set limit.
        return limits[weekDayKeys[dayIndex]]?.coerceAtLeast(0)
    }

    internal fun getCurrentLimit(): Int? {
        // Returns the lowest effective limit in minutes among active device-wide daily limits, or
        // null when there is none.
        return findLowestRank(clock())?.second
    }

    // ── Domain matching ───────────────────────────────────────────────

    private fun domainMatches(host: String?, domains: Set<String>): Boolean {
        if (host.isNullOrEmpty() || domains.isEmpty()) return false
        val clean = host.lowercase().removePrefix("www.")
        if (clean in domains) return true
        return domains.any { clean.endsWith(".$it") }
    }

    /** Find which specific domain in [domains] matches [host].
     *  Returns null if no match. */
    private fun findMatchingDomain(host: String?, domains: Set<String>): String? {
        if (host.isNullOrEmpty() || domains.isEmpty()) return null
        val clean = host.lowercase().removePrefix("www.")
        // On an exact match the cleaned host itself is returned; otherwise the first configured
        // domain that is a dot-suffix of it, in set iteration order.
        if (clean in domains) return clean
        return domains.firstOrNull { clean.endsWith(".$it") }
    }

    // ── Rule lifecycle ─────────────────────────────────────────────────

    /** Daily limit in minutes: the per-day limit or the scalar one, plus extra minutes granted for today. */
    fun getEffectiveLimit(rule: RuleEntity, timeMs: Long): Int {
        // A per-weekday limit, including 0, takes precedence over limitMinutes; when neither is
        // set the limit is 0.
        val dayLimit = getDayLimit(rule, timeMs)
        var limit = dayLimit ?: rule.limitMinutes ?: 0
        // Only non-global daily_limit rules receive extra minutes.
        if (rule.type == "daily_limit" && !rule.isGlobal) {
            // A zero or negative scalar limit with no day limit is returned as is, so extra
            // minutes never turn "no limit" into a limit.
            if (limit <= 0 && dayLimit == null) return limit
            // Example: limitMinutes 30, extraMinutes 15 and extraDate equal to today give 45. A
            // negative extraMinutes, or another date, adds nothing.
            val bonus = if (isRuleDayMatch(rule, timeMs) && rule.extraMinutes >= 0) rule.extraMinutes else 0
            limit += bonus
        }
        return limit
    }

    /** Whether the rule's extra-time date is the date of [timeMs]. */
    private fun isRuleDayMatch(rule: RuleEntity, timeMs: Long): Boolean {
        // Compares the ISO "yyyy-MM-dd" form of the local date, in the system zone, with the
        // stored extraDate string exactly.
        val extraDate = rule.extraDate ?: return false
        val today = timeMs.toLocalDate().toString()
        return extraDate == today
    }

    fun hasLimitOrSchedule(rule: RuleEntity, timeMs: Long): Boolean {
        // A day limit of 0 makes this true even though the effective limit is 0. Any usage, even
        // none, then meets the limit, so such a rule blocks for the whole day.
        return getEffectiveLimit(rule, timeMs) > 0 || getDayLimit(rule, timeMs) != null
    }

    fun isExpired(rule: RuleEntity, timeMs: Long): Boolean {
        // Inclusive: at exactly expiresAt the rule is already expired; with no expiresAt it never
        // expires.
        return rule.expiresAt != null && timeMs >= rule.expiresAt
    }

    /** Expired, or paused at [nowMs]. */
    fun isSuspended(rule: RuleEntity, nowMs: Long): Boolean = isExpired(rule, nowMs) || (rule.pausedUntil ?: 0L) > nowMs

    private fun isWithinSchedule(rule: RuleEntity, nowMs: Long): Boolean {
        // Uses the default-zone Calendar so the minute of day matches the local wall clock.
        val cal = Calendar.getInstance()
        cal.timeInMillis = nowMs
        val nowMin = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)
        // A rule without a window from AppListState is never inside its schedule.
        val (from, to) = AppListState.scheduleWindow(rule) ?: return false
        // Calendar.DAY_OF_WEEK runs from Sunday=1, so here Sunday is 0. This differs from the
        // Monday-first indexing of weekDayKeys.
        val isSunZero = cal.get(Calendar.DAY_OF_WEEK) - 1 // 0=Sun .. 6=Sat
        return AppListState.isInWindow(from, to, rule.dayMask, nowMin, isSunZero)
    }

    /** Whether a usage key comes from another device ("win:") or the web ("web:"). */
    fun isRemoteUsageKey(key: String): Boolean {
        // Only the prefix is tested; the rest of the key is not parsed.
        return key.startsWith("win:") || key.startsWith("web:")
    }

    /**
     * Converts epoch milliseconds to a local date in the device's current default zone, so the day
     * boundaries follow a change of zone.
     */
    fun Long.toLocalDate(): LocalDate =
        Instant.ofEpochMilli(this).atZone(ZoneId.systemDefault()).toLocalDate()

    /** Computes the packages of currently enforced rules, minus [excluded]; the result is not kept. */
    fun collectActivePackages(excluded: Set<String>) {
        val now = clock()
        // Does nothing before the enforcement start time.
        if (now < ServiceBootstrap.enforcementStartMs) return
        rules
            .asSequence()
            .filter { it.enabled && isRuleEnforced(it, now) }
            .flatMap { blockedPackagesOf(it) }
            .filterNot { it in excluded }
            .toSet()
    }

    // ── Daily limit / usage tracking ──────────────────────────────────

    @Synchronized
    fun rolloverDayIfNeeded(): Boolean {
        // The day is the local epoch day of the injectable clock, so tests that move the clock can
        // force a rollover.
        val day = clock().toLocalDate().toEpochDay()
        // Within the same day this is a cheap no-op that returns false.
        if (day == currentEpochDay) return false

        // The first call after start only records the day: nothing is logged, revision is not
        // bumped, and false is returned.
        val hadActiveDay = currentEpochDay != Long.MIN_VALUE
        // Counters and any snapshot are dropped together, so carry-over deltas never compare
        // today's usage with yesterday's snapshot. usageEpochDay is left untouched.
        dailyUsage.clear()
        snapshot = null
        currentEpochDay = day

        // Only a real change of day notifies observers, through revision.
        if (hadActiveDay) {
            Log.i(TAG, "action=daily_usage_rollover outcome=cleared day=$day")
            revision.value++
        }
        return hadActiveDay
    }

    /**
     * Sums today's usage of all keys that match the given predicate,
     * raised to the rule's carried-over usage when that applies today.
     */
    private fun getUsageFor(rule: RuleEntity, predicate: (UsageKey) -> Boolean): Long {
        // Rolling over first ensures the sum never mixes in a previous day's counters.
        rolloverDayIfNeeded()
        var total = 0L
        // Iterating the ConcurrentHashMap is weakly consistent, so a concurrent recordUsage may or
        // may not be included.
        for ((key, ms) in dailyUsage) {
            if (!predicate(key)) continue
            total += ms
        }

        // Carry-over applies only when it is positive and the rule's extraDate is today.
        val carryover = rule.carryOverSeconds
        val now = clock()
        if (carryover > 0 && isRuleDayMatch(rule, now)) {
            val ruleEpochDay = usageEpochDay
            // usageEpochDay holds milliseconds and is turned into a local epoch day; it must not
            // be earlier than today and must be set.
            if (ruleEpochDay != Long.MIN_VALUE && ruleEpochDay.toLocalDate().toEpochDay() >= now.toLocalDate().toEpochDay()) {
                var delta = 0L
                val snap = snapshot
                if (snap != null) {
                    // Usage added since the snapshot counts on top of the carryover.
                    val snapTotal = snap.entries.sumOf { (key, ms) -> if (predicate(key)) ms else 0L }
                    // Example: total 900 and snapshot sum 600 give a delta of 300; with
                    // carryOverSeconds 1200 the result is max(900, 1500) = 1500. Without a
                    // snapshot the delta is 0, giving max(900, 1200) = 1200.
                    delta = (total - snapTotal).coerceAtLeast(0)
                }
                return maxOf(total, carryover + delta)
            }
        }

        return total
    }

    /**
     * Total foreground usage across all non-system, non-exempt, non-VPN packages,
     * minus the packages in [exclude].
     */
    private fun getTotalUsage(lastObserved: String? = null, elapsedGrowth: Long = 0L, exclude: Set<String> = emptySet()): Long {
        // Sums all foreground entries, whatever their domain, and applies no carry-over.
        rolloverDayIfNeeded()
        var total = 0L
        // Background entries and system, globally exempt, VPN and excluded packages are skipped;
        // these are the same exclusions as in usageExcluding.
        for ((key, ms) in dailyUsage) {
            val pkg = key.pkg
            if (key.bg || SystemPackages.isSystemPackage(pkg) || pkg in exemptSystemPackages
                || VpnAppCatalog.isVpnPackage(pkg) || pkg in exclude) continue
            total += ms
        }
        // Include the foreground package's in-progress usage that has not been recorded yet.
        if (lastObserved != null && !SystemPackages.isSystemPackage(lastObserved)
            && lastObserved !in exemptSystemPackages
            && !VpnAppCatalog.isVpnPackage(lastObserved)
            && lastObserved !in exclude
        ) {
            // Negative growth is clamped to 0, so in-progress time can only raise the total.
            total += elapsedGrowth.coerceAtLeast(0L)
        }
        return total
    }

    internal fun getCurrentUsage(): Long {
        // With no active device-wide rule this falls back to the plain total, with no carry-over
        // or extra seconds.
        val rule = findLowestRank(clock())?.first ?: return getTotalUsage()
        val exclude = rule.exemptedPackages?.toSet() ?: emptySet()
        // Counts through getUsageFor, so a device rule's carry-over can raise the result above the
        // raw total.
        val usedSeconds = getUsageFor(rule, usageExcluding(exclude))
        return (if (!rule.isGlobal && isRuleDayMatch(rule, clock())) rule.extraSeconds.coerceAtLeast(0L) else 0L) +
            usedSeconds
    }

    /**
     * The predicate used for device-wide usage, matching the exclusions applied in getTotalUsage.
     */
    private fun usageExcluding(exclude: Set<String>): (UsageKey) -> Boolean = { key ->
        !key.bg && !SystemPackages.isSystemPackage(key.pkg) && key.pkg !in exemptSystemPackages &&
            !VpnAppCatalog.isVpnPackage(key.pkg) && key.pkg !in exclude
    }

    /**
     * Rolls the day first so the package and domain sets are matched against today's counters.
     */
    fun getRuleUsage(rule: RuleEntity, packageName: String?, host: String?, elapsedGrowth: Long): Long {
        rolloverDayIfNeeded()
        val pkgs = rule.packages?.toSet() ?: emptySet()
        val doms = rule.domains?.map { it.lowercase() }?.toSet() ?: emptySet()
        // Include the foreground package's in-progress usage that has not been recorded yet.
        val inProgress = if (packageName != null && (packageName in pkgs || domainMatches(host, doms))) {
            elapsedGrowth.coerceAtLeast(0L)
        } else 0L
        // Unlike the device branch of getRuleTimeUsed, extra seconds are added here whatever
        // isGlobal is.
        val extra = if (isRuleDayMatch(rule, clock())) rule.extraSeconds.coerceAtLeast(0L) else 0L
        // A key counts when its package is listed or its recorded domain matches, so browser time
        // on a listed domain adds up even under a different package.
        return getUsageFor(rule) { key -> key.pkg in pkgs || domainMatches(key.domain, doms) } + inProgress + extra
    }

    /** Usage in seconds counted against the rule; null for rules that track nothing. */
    fun getRuleTimeUsed(rule: RuleEntity, packageName: String?, host: String?, elapsedGrowth: Long): Long? {
        // Growth is zeroed when the foreground package is a VPN app, mirroring recordUsage, which
        // never records VPN packages.
        val growth = if (VpnAppCatalog.isVpnPackage(packageName)) 0L else elapsedGrowth.coerceAtLeast(0L)
        return when (classifyRuleScope(rule)) {
            RuleScope.SERVICE -> getRuleUsage(rule, packageName, host, growth)
            RuleScope.APP, RuleScope.SHARED -> {
                // A single packageName takes precedence over the packages list. Domains come from
                // the ruleDomains cache, so they reflect the last updateRules.
                val pkgs = rule.packageName?.let { setOf(it) } ?: (rule.packages ?: emptyList()).toSet()
                val doms = ruleDomains[rule.id] ?: emptySet()
                val matched = packageName != null && (packageName in pkgs || domainMatches(host, doms))
                val used = getUsageFor(rule) { key -> key.pkg in pkgs || domainMatches(key.domain, doms) } +
                    (if (matched) growth else 0L)
                (if (isRuleDayMatch(rule, clock())) rule.extraSeconds.coerceAtLeast(0L) else 0L) + used
            }
            // INERT rules track nothing; callers treat null as "no usage to compare".
            RuleScope.INERT -> null
            RuleScope.DEVICE -> {
                val exclude = (rule.exemptedPackages ?: emptyList()).toSet()
                // The in-progress part is derived as a difference. With a baseline of 3000 and a
                // counted foreground package growing by 40, the totals are 3040 − 3000 = 40. For
                // an excluded or system package both totals are equal and the difference is 0.
                val baseline = getTotalUsage(exclude = exclude)
                val inProgress = getTotalUsage(packageName, growth, exclude) - baseline
                val used = getUsageFor(rule, usageExcluding(exclude)) + inProgress
                (if (!rule.isGlobal && isRuleDayMatch(rule, clock())) rule.extraSeconds.coerceAtLeast(0L) else 0L) + used
            }
        }
    }

    /** Record the accumulated usage in seconds for a package, domain and background flag. */
    fun recordUsage(packageName: String, seconds: Long, domain: String?, background: Boolean) {
        // VPN packages are never counted, so their entries never appear in dailyUsage.
        if (VpnAppCatalog.isVpnPackage(packageName)) return
        rolloverDayIfNeeded()
        // The value overwrites rather than adds, so callers pass the cumulative seconds for the
        // day. The same package under different domains or background flags keeps separate
        // entries.
        dailyUsage[UsageKey(packageName, domain, background)] = seconds
        // Logs a tracked-domain label or "other" instead of the raw domain.
        val domainLabel = if (domain == null) "none" else BrowserDomains.matchTrackedDomain(domain) ?: "other"
        Log.v(TAG, "action=update_daily_usage outcome=ok package=$packageName domain=$domainLabel bg=$background seconds=$seconds")
    }

    /** Keeps a copy of the current usage counters when [snapshotEnabled]; [keepExisting] keeps an existing copy. */
    @Synchronized
    fun captureSnapshot(keepExisting: Boolean) {
        // Rolling over first prevents keeping a copy of a previous day's counters.
        rolloverDayIfNeeded()
        // With keepExisting set, the first snapshot of the day survives later calls.
        if (keepExisting && snapshot != null) return
        // When snapshots are disabled this clears any existing copy, which turns off the delta
        // logic in getUsageFor.
        snapshot = if (snapshotEnabled) HashMap(dailyUsage) else null
    }

    /** Replaces the rule set and rebuilds all derived caches. */
    @Synchronized
    fun updateRules(newRules: List<RuleEntity>, newOverrides: Map<Int, Set<String>>?) {
        rules = newRules
        overrides = newOverrides ?: emptyMap()
        lastMapUpdateTime = clock()
        // Incremented once per call, even when the new list equals the old one.
        revision.value++
        blockedPackages = collectBlockedPackages(newRules, clock())

        // Pause is evaluated now, but expiry is not. Expired rules stay in the list and are
        // filtered by isRuleEnforced at lookup time.
        domainRules = newRules
            .filter { it.enabled && !it.isPaused && it.type in trackedRuleTypes && !it.domains.isNullOrEmpty() }
            .map { rule -> rule to rule.domains!!.map { it.lowercase() }.toSet() }

        // Neither pause nor expiry is filtered here; getLimitSummaries removes expired rules when
        // it reads the list.
        serviceLimitRules = newRules.filter { it.enabled && it.type == "daily_limit" && it.serviceId != null }

        val limitDomains = HashSet<String>()
        for (rule in serviceLimitRules) {
            limitDomains.addAll((rule.domains ?: emptyList()).map { it.lowercase() })
        }
        serviceLimitDomains = limitDomains

        val limitPackages = HashSet<String>()
        for (rule in serviceLimitRules) {
            limitPackages.addAll(rule.packages ?: emptyList())
        }
        serviceLimitPackages = limitPackages

        // Built with associate, so if two rules share an id the later one's domains win.
        ruleDomains = newRules.asSequence()
            .filter { it.enabled }
            .filter { !it.domains.isNullOrEmpty() }
            .associate { rule -> rule.id to rule.domains!!.map { it.lowercase() }.toSet() }

        // Domains the browser tracker has to report usage for.
        val nowMs = clock()
        // Starts from the service-limit domains, which are included even for expired service
        // rules.
        val tracked = HashSet<String>(serviceLimitDomains)
        for (rule in newRules) {
            if (rule.enabled && !isExpired(rule, nowMs)) {
                ruleDomains[rule.id]?.let { tracked.addAll(it) }
            }
        }
        // break_reminder domains are added as given, without lowercasing.
        for (rule in newRules) {
            if (rule.enabled && rule.type == "break_reminder") {
                rule.domains?.let { tracked.addAll(it) }
            }
        }
        // Hands the complete set over at once, so the browser tracker reports usage for all
        // limited and reminder domains.
        BrowserDomains.updateTrackedDomains(tracked)

        breakRules = newRules.asSequence()
            .filter { it.enabled && it.type == "break_reminder" }
            .toList()
        // The break rules become the locks the enforcement reads (LockRules): a break of
        // breakDurationMs once workDurationMs have passed since the rule arrived. A rule keeps its
        // lock until that has ended; a rule missing either duration gives none.
        LockRules.rules = breakRules.filter { SelectorLambda(20)(it) == true }.map { SelectorLambda(21)(it) as BreakRuleConfig }.map { b ->
            LockRules.rules.firstOrNull { it.ruleId == b.ruleId && it.endMs() > nowMs }
                ?: Lock(b.ruleId, nowMs + b.workDurationMs, b.breakDurationMs, if (b.mode == ScopeMode.PER_APP) b.scopeApps else emptySet<String>(), b.pinBypass, b.scopeDomains)
        }
        // Stamped with System.currentTimeMillis rather than the injectable clock.
        lastRulesUpdateTime = System.currentTimeMillis()
        Log.i(
            TAG,
            "action=update_rules outcome=ok count=${newRules.size} blocked_packages=${blockedPackages.size} " +
                "domain_rules=${domainRules.size} break_rules=${breakRules.size}"
        )
    }

    // ── Block decisions ───────────────────────────────────────────────

    /** Whether the rule currently blocks (not expired, not paused, and its condition holds). */
    fun isRuleEnforced(rule: RuleEntity, nowMs: Long): Boolean {
        // Expired or paused rules never block, whatever their type.
        if (isExpired(rule, nowMs) || rule.isPaused) return false
        return when (rule.type) {
            "schedule" -> isWithinSchedule(rule, nowMs)
            "daily_limit" -> {
                // Example: a 30-minute limit is enforced once the used seconds reach 1800. Null
                // usage from an INERT rule means the rule is not enforced.
                val limit = getEffectiveLimit(rule, nowMs)
                val used = getRuleTimeUsed(rule, null, null, 0L)
                hasLimitOrSchedule(rule, nowMs) && used != null && used >= limit * 60L
            }
            "website_block" -> true
            "app_block" -> !rule.requiresStrictMode || strictModeProvider()
            "category_block" -> true
            else -> false
        }
    }

    /**
     * Decide whether [packageName] (optionally showing [host]) is blocked right now.
     *
     * @return a [BlockResult] if it should be blocked, null otherwise
     */
    fun getBlockReason(elapsedGrowth: Long, packageName: String, host: String?): BlockResult? {
        // Pending approval is checked before the enforcement start time and before any rule, so it
        // applies even with no rules loaded.
        if (packageName in pendingApprovals) {
            return BlockResult(
                message = "Aplikace čeká na schválení rodičem",
                type = BlockType.PERMANENT,
                isAllowedDomain = false,
                pendingApproval = true,
            )
        }
        val nowMs = clock()
        // Before enforcement starts, nothing but pending approvals blocks.
        if (nowMs < ServiceBootstrap.enforcementStartMs) return null

        // Sorted by id so the outcome is deterministic: the lowest id that blocks wins, and
        // negative ids come first.
        for (rule in rules.sortedBy { it.id }) {
            if (!rule.enabled || isExpired(rule, nowMs) || rule.isPaused) continue
            // Global and self-blocking rules are strict; only these report their id in
            // block_rule_id.
            val strict = rule.isGlobal || rule.selfBlocking
            val blockRuleId = if (strict) rule.id else null

            when (rule.type) {
                "schedule" -> {
                    // Paused rules of every type are already skipped at the top of the loop.
                    if (rule.isPaused || !isWithinSchedule(rule, nowMs)) continue
                    // Device-wide schedules cover every package that is not exempted.
                    val deviceWide = rule.isEnabled == true && rule.exemptedPackages?.contains(packageName) != true
                    if (!deviceWide && rule.packageName != packageName &&
                        rule.packages?.contains(packageName) != true
                    ) continue
                    return BlockResult(
                        message = rule.customMessage ?: "Časové omezení aktivní",
                        type = BlockType.SCHEDULE,
                        detail = rule.scheduleInfo,
                        self_blocking = strict,
                        lockTier = rule.tier,
                        block_rule_id = blockRuleId,
                    )
                }
                "daily_limit" -> {
                    val limitMinutes = getEffectiveLimit(rule, nowMs)
                    if (!hasLimitOrSchedule(rule, nowMs)) continue
                    val scope = classifyRuleScope(rule)
                    // Service limits match by package list or by host, and compare usage in
                    // seconds without rounding to minutes.
                    if (scope == RuleScope.SERVICE) {
                        val packageMatched = rule.packages?.contains(packageName) == true
                        val matchedDomain = if (packageMatched) null else findMatchingDomain(
                            host,
                            (rule.domains ?: emptyList()).map { it.lowercase() }.toSet()
                        )
                        if (!packageMatched && matchedDomain == null) continue
                        // Includes elapsedGrowth, so the block triggers as soon as unrecorded
                        // foreground time crosses the limit.
                        val usedSeconds = getRuleUsage(rule, packageName, host, elapsedGrowth)
                        if (usedSeconds >= limitMinutes * 60L) {
                            val svcName = rule.displayName ?: rule.serviceId!!
                            // The page is the matched package, or the rule's first package when
                            // the match came from the domain.
                            val page = if (packageMatched) packageName else rule.packages?.firstOrNull()
                            return BlockResult(
                                message = "Čas na $svcName na dnes vypršel (všechna zařízení)",
                                type = BlockType.SERVICE_LIMIT,
                                limit = limitMinutes,
                                used = (usedSeconds / 60).toInt(),
                                self_blocking = strict,
                                lockTier = rule.tier,
                                serviceName = svcName,
                                page = page,
                                rule_id = rule.id,
                                matchedDomain = matchedDomain,
                                isAllowedDomain = matchedDomain == null || isAllowedWebsite(host),
                                block_rule_id = blockRuleId,
                            )
                        }
                        // A matched service under its limit stops this rule's evaluation; later
                        // rules are still checked.
                        continue
                    }

                    val directMatch = when (scope) {
                        RuleScope.APP -> rule.packageName == packageName
                        // SHARED scope guarantees a non-empty packages list, so the !! holds.
                        RuleScope.SHARED -> rule.packages!!.contains(packageName)
                        else -> false
                    }
                    val matchedDomain = if (directMatch) null else findMatchingDomain(host, ruleDomains[rule.id] ?: emptySet())
                    when (scope) {
                        // SERVICE has already returned or continued above, so this branch only
                        // keeps the when exhaustive.
                        RuleScope.SERVICE -> continue
                        RuleScope.APP, RuleScope.SHARED -> if (!directMatch && matchedDomain == null) continue
                        RuleScope.INERT -> continue
                        RuleScope.DEVICE -> {
                            // Device-wide limits never block system or globally exempt packages,
                            // nor packages the rule exempts.
                            if (SystemPackages.isSystemPackage(packageName) || packageName in exemptSystemPackages) continue
                            if (rule.exemptedPackages?.contains(packageName) == true) continue
                        }
                    }
                    val usedSeconds = getRuleTimeUsed(rule, packageName, host, elapsedGrowth)
                    if (usedSeconds != null) {
                        // Integer division floors the minutes. With a 30-minute limit, 1799 s
                        // gives 29 and does not block, while 1800 s gives 30 and blocks.
                        val usedMin = usedSeconds / 60
                        if (usedMin >= limitMinutes) {
                            val isDevice = scope == RuleScope.DEVICE
                            // Device-wide blocks carry an empty message and no rule_id, unlike app
                            // and shared limits.
                            return BlockResult(
                                message = if (isDevice) "" else "Denní limit $limitMinutes min dosažen ($usedMin min použito)",
                                type = BlockType.DAILY_LIMIT,
                                limit = limitMinutes,
                                used = usedMin.toInt(),
                                isDevice = isDevice,
                                self_blocking = strict,
                                lockTier = rule.tier,
                                rule_id = if (isDevice) null else rule.id,
                                matchedDomain = matchedDomain,
                                isAllowedDomain = matchedDomain == null || isAllowedWebsite(host),
                                block_rule_id = blockRuleId,
                            )
                        }
                    }
                    continue
                }
                "app_block", "category_block" -> {
                    // Self-blocking rules match only their packages list, not packageName, and
                    // take precedence over the app and category handling below.
                    if (rule.selfBlocking) {
                        if (rule.packages?.contains(packageName) == true) {
                            Log.d(TAG, "action=should_block outcome=blocked package=$packageName reason=self_blocking tier=${rule.tier}")
                            return BlockResult(
                                message = rule.customMessage ?: "Self-blocking aktivní",
                                type = BlockType.SELF_BLOCKING,
                                self_blocking = true,
                                lockTier = rule.tier,
                                block_rule_id = blockRuleId,
                            )
                        }
                        continue
                    }
                    // An app_block matches through blockedPackagesOf, so for global rules only its
                    // packageName counts.
                    if (rule.type == "app_block") {
                        if (packageName in blockedPackagesOf(rule)) {
                            if (rule.requiresStrictMode) {
                                // A strict-mode rule is skipped entirely while strict mode is off.
                                if (!strictModeProvider()) continue
                                if (allowedAppPackages.contains(packageName)) continue
                            }
                            Log.d(TAG, "action=should_block outcome=blocked package=$packageName reason=app_block")
                            return BlockResult(
                                message = rule.customMessage ?: "Aplikace blokována",
                                type = BlockType.PERMANENT,
                                self_blocking = strict,
                                lockTier = rule.tier,
                                block_rule_id = blockRuleId,
                            )
                        }
                        continue
                    }
                    // A category_block matches only its packages list; when it misses, the loop
                    // moves on to the next rule.
                    if (rule.packages?.contains(packageName) == true) {
                        return BlockResult(
                            message = rule.customMessage ?: "Kategorie blokována",
                            type = BlockType.CATEGORY,
                            self_blocking = strict,
                            lockTier = rule.tier,
                            block_rule_id = blockRuleId,
                        )
                    }
                }
                else -> continue
            }
        }
        // Null means no rule blocks the package at this moment.
        return null
    }

    // ── Domain blocking ───────────────────────────────────────────────

    /**
     * Find the first enforced domain rule matching a host, if any.
     * Returns the rule and the matched domain, or null if no match.
     */
    private fun findDomainRule(host: String): Pair<RuleEntity, String>? {
        // An empty cache returns before reading the clock.
        if (domainRules.isEmpty()) return null
        val now = clock()
        if (now < ServiceBootstrap.enforcementStartMs) return null
        // Follows the order of the list given to updateRules, not the id order used by
        // getBlockReason.
        for ((rule, domains) in domainRules) {
            // Pause, expiry, schedule windows and usage limits are checked here, at lookup time,
            // not when the cache is built.
            if (!isRuleEnforced(rule, now)) continue
            val matched = findMatchingDomain(host, domains)
            if (matched != null) return rule to matched
        }
        return null
    }

    /**
     * Check if a domain should be blocked, using the cached domain rules.
     *
     * @return a [BlockResult] if the domain should be blocked, null otherwise
     */
    fun getDomainBlockReason(host: String): BlockResult? {
        // Returns null when no enforced domain rule matches or enforcement has not started.
        val (domRule, matchedDomain) = findDomainRule(host) ?: return null

        val now = clock()
        val strict = domRule.isGlobal || domRule.selfBlocking
        // As in getBlockReason, only strict rules report their id in block_rule_id.
        val snapshotRuleId = if (strict) domRule.id else null

        // The default result, PERMANENT, is what website_block and app_block domain rules return.
        var result: BlockResult = BlockResult(
            message = domRule.customMessage ?: "Aplikace blokována",
            type = BlockType.PERMANENT,
            self_blocking = strict,
            lockTier = domRule.tier,
            rule_id = domRule.id,
            matchedDomain = matchedDomain,
            isAllowedDomain = isAllowedWebsite(host),
            block_rule_id = snapshotRuleId,
        )

        // Self-blocking takes precedence over the rule type in the message and block type.
        if (domRule.selfBlocking) {
            result = result.copy(message = domRule.customMessage ?: "Self-blocking aktivní", type = BlockType.SELF_BLOCKING)
        } else if (domRule.type == "category_block") {
            result = result.copy(message = domRule.customMessage ?: "Kategorie blokována", type = BlockType.CATEGORY)
        } else if (domRule.type == "schedule") {
            result = result.copy(message = domRule.customMessage ?: "Časové omezení aktivní", type = BlockType.SCHEDULE, detail = domRule.scheduleInfo)
        } else if (domRule.type == "daily_limit") {
            val limitMinutes = getEffectiveLimit(domRule, now)
            // Usage is taken without a package or growth, and null usage from an INERT rule is
            // shown as 0 minutes.
            val usedSeconds = getRuleTimeUsed(domRule, packageName = null, host = null, 0L)
            val usedMin = ((usedSeconds ?: 0L) / 60).toInt()
            // Service rules keep the rule_id set above and add the service name and its first
            // package as the page.
            domRule.serviceId?.let { svc ->
                val svcName = domRule.displayName ?: svc
                result = result.copy(
                    message = "Čas na $svcName na dnes vypršel (všechna zařízení)",
                    type = BlockType.SERVICE_LIMIT,
                    limit = limitMinutes,
                    used = usedMin,
                    serviceName = svcName,
                    page = domRule.packages?.firstOrNull(),
                )
            } ?: run {
                // Device-wide domain limits clear rule_id and the message, matching the DEVICE
                // case in getBlockReason.
                val isDevice = (RuleCache.classifyRuleScope(domRule) == RuleScope.DEVICE)
                val msg = if (isDevice) "" else "Denní limit $limitMinutes min dosažen ($usedMin min použito)"
                val ruleIdOnDevice = if (isDevice) null else domRule.id
                result = result.copy(
                    message = msg,
                    type = BlockType.DAILY_LIMIT,
                    limit = limitMinutes,
                    used = usedMin,
                    isDevice = isDevice,
                    rule_id = ruleIdOnDevice,
                )
            }
        }

        return result
    }
}
