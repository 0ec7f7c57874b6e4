package app.biometric.ui

import android.content.Context
import android.util.Log
import app.childwidget.ActiveSchedule
import app.childwidget.AllAppsTarget
import app.childwidget.AppTarget
import app.childwidget.CategoryTarget
import app.childwidget.ChildWidgetExtras
import app.childwidget.ChildWidgetInput
import app.childwidget.ChildWidgetModel
import app.childwidget.DeviceTarget
import app.childwidget.Headline
import app.childwidget.HeadlineNone
import app.childwidget.ItemProps
import app.childwidget.LimitTarget
import app.childwidget.LockedState
import app.childwidget.MoreLimits
import app.childwidget.OverrideState
import app.childwidget.PackagesTarget
import app.childwidget.ScreenTimeTarget
import app.childwidget.UpcomingSchedule
import app.childwidget.category
import app.childwidget.cleanedUpThisSession
import app.childwidget.lastFetchMs
import app.childwidget.name
import app.childwidget.packageList
import app.childwidget.paused
import app.childwidget.toScheduleStatus
import app.rules.RuleEntity
import com.welleren.service.LimitTodayStatus
import com.welleren.service.RuleCache
import com.welleren.service.RuleScope
import com.welleren.service.ServiceBootstrap
import java.time.LocalDate
import java.util.Calendar

// The child widget's model and its inputs, moved here from AppScreens.kt as they stood, so that the
// widget builds while the rest of that file (decisions) waits for its own area.

internal fun buildWidgetModel(state: ChildWidgetInput): ChildWidgetModel {
    // Until rules are seeded, the model carries no headline, limits, schedule, extras or lock
    // state, so the widget never shows partial data.
    if (!state.seeded) {
        return ChildWidgetModel(HeadlineNone, null, emptyList(), null, null, null)
    }
    val usageTargets = state.serviceLimits.map { s ->
        val label = s.label
        val target: LimitTarget = if (label != null) {
            AppTarget(label)
        } else if (s.packageNames.isNotEmpty()) {
            PackagesTarget(s.packageNames)
        } else {
            AllAppsTarget
        }
        // Remaining seconds are clamped at zero and then floored to whole minutes. For example, a
        // 30-minute limit with 1000 s used leaves 800 s, which gives remMin 13; with 1900 s used
        // it gives 0, not a negative number.
        val rem = (s.limitMinutes * 60L - s.usedSeconds).coerceAtLeast(0L)
        ItemProps(
            target = target,
            usedSec = s.usedSeconds,
            limitMin = s.limitMinutes,
            remMin = (rem / 60L).toInt()
        )
    }
    val groupTargets = state.groupLimits.map { g ->
        val target: LimitTarget = CategoryTarget(g.serviceName)
        val rem = (g.limitMinutes * 60L - g.usedSeconds).coerceAtLeast(0L)
        ItemProps(
            target = target,
            usedSec = g.usedSeconds,
            limitMin = g.limitMinutes,
            remMin = (rem / 60L).toInt()
        )
    }
    val all = usageTargets + groupTargets
    // Ascending remMin puts the limit closest to running out first. The headline below relies on
    // this order.
    val sortedAll = all.sortedWith(compareBy { it.remMin })
    val deviceLimitMinutes = state.deviceLimitMinutes
    val headline: Pair<Headline, List<ItemProps>> = when {
        // A device-wide limit always takes the headline. Every app and category limit then moves
        // to the "more" list, still in sorted order.
        deviceLimitMinutes != null -> {
            val rem = (deviceLimitMinutes * 60L - state.deviceUsedSeconds).coerceAtLeast(0L)
            MoreLimits(
                ItemProps(
                    target = DeviceTarget,
                    usedSec = state.deviceUsedSeconds,
                    limitMin = deviceLimitMinutes,
                    remMin = (rem / 60L).toInt()
                )
            ) to sortedAll
        }
        // Without a device limit, the tightest limit becomes the headline and is removed from the
        // rest. Total screen time is shown only when no limit exists at all.
        sortedAll.isNotEmpty() -> MoreLimits(sortedAll.first()) to sortedAll.drop(1)
        else -> ScreenTimeTarget(state.screenSecondsToday) to emptyList()
    }
    val usageLimits = headline.first
    val moreLimits = headline.second

    // Compute ActiveSchedule / UpcomingSchedule from state.schedules
    val scheduleObjs = state.schedules

    // Schedules arrive sorted by startMinutes, so this is the earliest-starting one. Only that one
    // is shown.
    val firstSched = scheduleObjs.firstOrNull()
    val nextSchedule = if (firstSched != null) {
        if (firstSched.activeNow) {
            ActiveSchedule(firstSched)
        } else {
            UpcomingSchedule(firstSched)
        }
    } else {
        null
    }

    // Extras: only show if extrasIfDay matches widget.today
    val extrasVal = state.extras.takeIf { it?.day == state.today.toString() }

    // At most three extra limits are listed. A task count of zero is dropped, but a coin count of
    // zero is kept.
    return ChildWidgetModel(
        headline = usageLimits,
        schedule = nextSchedule,
        limits = moreLimits.take(3),
        openTasks = extrasVal?.tasks?.takeIf { it > 0 },
        coins = extrasVal?.coins,
        state = when {
            // A remote lock wins over a time override when both are set.
            state.remoteLocked -> LockedState
            state.overrideUntilMs != null -> OverrideState(state.overrideUntilMs)
            else -> null
        }
    )
}

internal fun loadWidgetState(context: Context): ChildWidgetInput {
    val appContext = context.applicationContext
    // Fail-closed: only report as seeded when rules are loaded AND cleanup has completed
    val seeded = (RuleCache.lastFetchMs > 0L || RuleCache.rules.isNotEmpty()) && RuleCache.cleanedUpThisSession
    val deviceLimit = RuleCache.getCurrentLimit()
    val useSeconds = RuleCache.getCurrentUsage()
    val screenSeconds = RuleCache.getCurrentUsage()

    val nowMs = RuleCache.clock.invoke()
    val relevantRules = ArrayList<RuleEntity>()
    for (r in RuleCache.rules) {
        // Only enabled, unpaused, unexpired daily limits scoped to an app or shared, with a limit
        // or schedule active now, reach the widget.
        if (!r.enabled) continue
        if (r.type != "daily_limit") continue
        if (r.paused) continue
        if (RuleCache.isExpired(r, nowMs)) continue
        val scope = RuleCache.classifyRuleScope(r)
        if (scope != RuleScope.APP && scope != RuleScope.SHARED || !RuleCache.hasLimitOrSchedule(r, nowMs)) continue
        relevantRules.add(r)
    }
    val perAppLimits = ArrayList<LimitTodayStatus>()
    for (rule in relevantRules) {
        // Rules with no usage figure are left out entirely instead of showing zero.
        val used = RuleCache.getRuleTimeUsed(rule, null, null, 0L) ?: continue
        val usedSec = used.toLong()
        val ruleId = rule.id
        val displayLabel = rule.name
        val packageName = rule.packageList ?: ""
        // Packages are stored comma-separated. A null field gives an empty list, and "a, b,,"
        // gives [a, b].
        val packageNames = packageName.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        // A single category takes precedence over the categories list. A rule with neither counts
        // zero categories.
        val categoryIds = if (rule.category != null) {
            setOf(rule.category!!)
        } else {
            listOfNotNull(rule.categories).toSet()
        }
        val ruleCategoryCount = categoryIds.size
        val limitMinutes = RuleCache.getEffectiveLimit(rule, nowMs)
        perAppLimits.add(
            LimitTodayStatus(
                ruleId = ruleId,
                label = displayLabel,
                packageNames = packageNames,
                ruleCategoryCount = ruleCategoryCount,
                usedSeconds = usedSec,
                limitMinutes = limitMinutes
            )
        )
    }

    // Group limits from cached summaries
    val groupLimits = RuleCache.getLimitSummaries()

    // Schedules: upcoming / active
    val fromMs = RuleCache.clock.invoke()
    // getInstance uses the default time zone, so hour, minute and weekday are local values.
    val localTime = Calendar.getInstance().also { it.timeInMillis = fromMs }
    // Minutes since local midnight; for example, 14:30 gives 870.
    val minutes = localTime[Calendar.HOUR_OF_DAY] * 60 + localTime[Calendar.MINUTE]
    // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes this
    // list.
    val today = listOf("sun", "mon", "tue", "wed", "thu", "fri", "sat")[localTime[Calendar.DAY_OF_WEEK] - 1]
    val schedStatuses = RuleCache.rules
        .asSequence()
        .filter { it.type == "schedule_block" && it.enabled && !RuleCache.isExpired(it, fromMs) }
        .map { RuleCache.toScheduleStatus(it, fromMs, today, minutes) }
        .filterNotNull()
        .sortedWith(compareBy { it.startMinutes })
        .toList()

    // Extras from the widget's local prefs
    val widgetPrefs = appContext.getSharedPreferences("widgets", Context.MODE_PRIVATE)
    val extrasDay = widgetPrefs.getString("child_extras_day", null)
    // With no stored day there are no extras. Tasks default to 0. Coins stay null when the key is
    // absent, so "not set" differs from zero.
    val extrasInput = if (extrasDay == null) {
        null
    } else {
        ChildWidgetExtras(
            day = extrasDay,
            tasks = widgetPrefs.getInt("child_extras_tasks", 0),
            coins = if (widgetPrefs.contains("child_extras_coins"))
                widgetPrefs.getInt("child_extras_coins", 0)
            else null
        )
    }
    // This is compared with the stored extras day as a string, so the stored value must use
    // LocalDate's ISO yyyy-MM-dd form.
    val toDay = LocalDate.now()

    // Remote lock state, restored from prefs on first use
    if (ServiceBootstrap.remoteLockPrefs == null) {
        val remoteLockPrefs = context.applicationContext
            .getSharedPreferences("welleren_remote_lock", Context.MODE_PRIVATE)
        ServiceBootstrap.remoteLockPrefs = remoteLockPrefs
        runCatching {
            ServiceBootstrap.remoteLocked = remoteLockPrefs.getBoolean("locked", false)
            ServiceBootstrap.remoteLockMessage = remoteLockPrefs.getString("message", null)
        }
        if (ServiceBootstrap.remoteLocked) {
            Log.i("WelleRen.RemoteLock", "action=remote_lock outcome=restored")
        }
    }
    val remoteLocked = ServiceBootstrap.remoteLocked
    // An override whose end time has passed on the wall clock is reported as none.
    val overrideUntil = ServiceBootstrap.overrideUntil
        .takeIf { System.currentTimeMillis() < it }

    return ChildWidgetInput(
        seeded = seeded,
        deviceLimitMinutes = deviceLimit,
        deviceUsedSeconds = useSeconds,
        screenSecondsToday = screenSeconds,
        serviceLimits = perAppLimits,
        groupLimits = groupLimits,
        schedules = schedStatuses,
        extras = extrasInput,
        today = toDay,
        remoteLocked = remoteLocked,
        overrideUntilMs = overrideUntil
    )
}
