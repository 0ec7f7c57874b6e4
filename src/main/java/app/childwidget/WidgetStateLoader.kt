package app.childwidget

import android.content.Context
import app.rules.RuleEntity
import com.welleren.service.RuleCache
import com.welleren.service.ServiceBootstrap
import org.json.JSONObject

object WidgetStateLoader {
    const val PREF_PAUSE_UNTIL = "self_pause_until"

    /**
     * Comma-separated rule ids; entries that are not integers are dropped on load.
     */
    const val PREF_PAUSE_IDS = "self_pause_ids"


    // Lock modes that turn an active rule without hard mode into a strict lock.
    private val LOCK_MODES = setOf("strict", "locked")

    /**
     * Projects a [WidgetInput] into the widget model. Pure: the time comes only
     * from [WidgetInput.nowMs].
     *
     *  - a rule counts while it is scheduled, enabled and not expired; hard-mode
     *    rules drive `hardMode`, the other rules in a lock mode drive `strict`
     *    (read-only when one of them is `locked`).
     *  - a future override is an [AdminGrantFlow]; else a future stored pause
     *    none of whose ids names a known rule is a [ScheduledPause].
     *  - `limits` is the daily-limit list sorted by remaining minutes; while usage
     *    is not live and a daily-limit rule is active the model stays unready.
     *  - `nextChangeAtMs` is the soonest future rule expiry or pause end.
     */
    fun buildState(input: WidgetInput): SelfWidgetModel {
        // Before the rule cache holds anything, the unready default is shown rather than an empty
        // ready model.
        if (!input.seeded) { // cheap short-circuits
            return SelfWidgetModel.DEFAULT.copy(parentApp = input.parentApp)
        }

        val nowMs = input.nowMs
        val activeRules = input.rules.filter {
            // expiresAt is exclusive: a rule expiring exactly at nowMs is already inactive.
            it.scheduled && it.enabled && (it.expiresAt == null || nowMs < it.expiresAt)
        }

        // One active daily-limit rule without live usage keeps the whole model unready, not just
        // that limit.
        if (!input.usageReady && activeRules.any { it.type == "daily_limit" }) {
            return SelfWidgetModel.DEFAULT.copy(parentApp = input.parentApp)
        }

        // Active rules by id.
        val policyById = activeRules.associateBy { it.id }

        val limits = input.limits
            .map { limit ->
                val policy = policyById[limit.ruleId]
                // Order matters: a stored or resolved name wins over the whole-phone and hidden
                // flags.
                val target = when {
                    input.names[limit.ruleId] != null -> AppTarget(input.names[limit.ruleId]!!)
                    limit.wholePhone -> AllAppsTarget
                    policy?.hidden == true -> AllAppsTarget // hidden rule: generic label
                    else -> {
                        val packages = (policy?.packageList ?: "")
                            .split(',')
                            .map { it.trim() }
                            .filter { it.isNotEmpty() }
                        when {
                            packages.isNotEmpty() -> PackagesTarget(packages)
                            policy?.label != null -> AppTarget(policy.label!!)
                            else -> NoTarget
                        }
                    }
                }
                WidgetLimit(
                    ruleId = limit.ruleId,
                    name = target,
                    usedSeconds = limit.usedSeconds,
                    limitMinutes = limit.limitMinutes,
                    // Remaining time rounded up to whole minutes, never negative.
                    leftMinutes = (((limit.limitMinutes * 60L - limit.usedSeconds).coerceAtLeast(0L) + 59L) / 60L).toInt(),
                )
            }
            .sortedBy { it.leftMinutes }

        // Hard-mode rules and the other rules in a lock mode drive separate states.
        val hardRules = activeRules.filter { it.hardMode == true }
        // A hard-mode rule never also counts toward strict, even when its mode is a lock mode.
        val messagingRules = activeRules.filter {
            it.hardMode != true && it.mode in LOCK_MODES
        }

        // Ids of all cached rules, inactive ones included, so a pause naming any known rule is
        // hidden.
        val scheduledIds = input.rules.map { it.id }.toHashSet()
        val override = input.overrideUntilMs
        val pauseState: PauseState? = when {
            // A future override wins over any stored pause.
            override != null && override > nowMs -> AdminGrantFlow(untilMs = override)
            else -> {
                val snapshot = input.pause
                if (snapshot == null || snapshot.untilMs <= nowMs) {
                    null
                } else {
                    // A pause listing even one known rule id is dropped; an empty id set keeps it.
                    val coveredByRule = snapshot.ruleIds.any { it in scheduledIds }
                    if (coveredByRule) null else ScheduledPause(untilMs = snapshot.untilMs)
                }
            }
        }

        // Only active rules' expiries count; rules without expiry and an absent pause add nothing.
        val candidates = activeRules.mapNotNull { it.expiresAt } +
            listOfNotNull(pauseState?.untilMs)

        return SelfWidgetModel(
            ready = true,
            pause = pauseState,
            hardMode = if (hardRules.isEmpty()) {
                null
            } else {
                HardModeState(untilMs = latestExpiry(hardRules))
            },
            strict = if (messagingRules.isEmpty()) {
                null
            } else {
                LockState(
                    locked = messagingRules.any { it.mode == "locked" },
                    untilMs = latestExpiry(messagingRules),
                )
            },
            limits = limits,
            nextChangeAtMs = candidates.filter { it > nowMs }.minOrNull(),
            parentApp = input.parentApp,
        )
    }

    /**
     * Null when any rule has no expiry; e.g. expiries 5 and 9 give 9. Callers pass a non-empty
     * list, as maxOf throws on an empty one.
     */
    fun latestExpiry(rules: List<RuleEntity>): Long? =
        if (rules.any { it.expiresAt == null }) null else rules.maxOf { it.expiresAt!! }

    /** Reads the rule cache and the widget preferences into a [WidgetInput]. */
    fun loadInput(context: Context): WidgetInput {
        val parentApp = AccountModes.role(context) == "admin"
        // A parent's phone also caches the family's rules: its widget counts the parent's own self rules.
        val rules = RuleCache.rules.filter { !parentApp || it.configSelf }
        val appCtx = context.applicationContext
        val prefs = appCtx.getSharedPreferences("widgets", Context.MODE_PRIVATE)
        val rawNames = prefs.getString("self_names", null)
        // Malformed JSON yields no own names; keys that are not integers are skipped.
        val ownNames: Map<Int, String> = if (rawNames == null) emptyMap() else runCatching {
            val obj = JSONObject(rawNames)
            obj.keys().asSequence().mapNotNull { key ->
                key.toIntOrNull()?.let { it to obj.getString(key) }
            }.toMap()
        }.getOrDefault(emptyMap())

        val packageManager = context.packageManager
        // A rule is labelled with the app of its single package.
        val ruleNames = rules.asSequence()
            .filter { it.id !in ownNames }
            .mapNotNull { rule ->
                val packageName = if (rule.hidden != true && rule.packageList.isNullOrBlank()) {
                    (listOfNotNull(rule.packageName) + (rule.packageNames ?: emptyList()))
                        .filter { !RuleCache.isExcludedPackage(it) }
                        .distinct()
                        .singleOrNull()
                } else {
                    // Hidden rules and rules with a package list get no single-app label.
                    null
                }
                packageName?.let {
                    val label = runCatching {
                        packageManager.getApplicationLabel(packageManager.getApplicationInfo(it, 0)).toString()
                    }.getOrNull()
                    // Falls back to the package name when its label cannot be read.
                    rule.id to (label ?: it)
                }
            }
            .toMap()

        // Own names are added last, so they override package labels for the same id.
        val names = ruleNames + ownNames
        val nowMs = RuleCache.clock()
        // Seeded once the map has ever been updated or any rule is cached.
        val seeded = RuleCache.mapUpdatedAtMs > 0 || RuleCache.rules.isNotEmpty()
        val usageReady = seeded && RuleCache.usageEventsApiLive
        val limits = RuleCache.getDailyLimitStatuses().filter { limit -> rules.any { it.id == limit.ruleId } }

        val pause = if (prefs.contains(PREF_PAUSE_UNTIL)) {
            // A missing id list yields an empty set, which keeps the pause visible.
            val idsRaw = prefs.getString(PREF_PAUSE_IDS, "") ?: ""
            val ids = idsRaw.split(',').mapNotNull {
                it.trim().toIntOrNull()
            }.toSet()
            PauseSnapshot(prefs.getLong(PREF_PAUSE_UNTIL, 0L), ids)
        } else {
            null
        }

        // Only a deadline still in the future counts as an override.
        val duressDeadline = ServiceBootstrap.overrideUntil
        // Null unless the deadline lies after nowMs; a deadline equal to nowMs counts as passed.
        val quarantineUntilMs = duressDeadline.takeIf { nowMs < duressDeadline }
        return WidgetInput(
            seeded = seeded,
            usageReady = usageReady,
            rules = rules,
            limits = limits,
            names = names,
            pause = pause,
            overrideUntilMs = quarantineUntilMs,
            nowMs = nowMs,
            parentApp = parentApp,
        )
    }
}
