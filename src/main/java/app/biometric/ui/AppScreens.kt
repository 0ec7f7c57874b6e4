package app.biometric.ui

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import app.theme.LocalAppFontFamily
import app.theme.LocalAppColors
import android.content.Context
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.childhome.DecisionsViewModel
import app.childhome.ParentScreenContent
import app.childhome.RequestComparator
import app.childhome.UnblockRequest
import app.childwidget.ActiveSchedule
import app.childwidget.AllAppsTarget
import app.childwidget.AppTarget
import app.childwidget.CategoryTarget
import app.childwidget.ChildWidgetInput
import app.childwidget.ChildWidgetModel
import app.childwidget.DeviceTarget
import app.childwidget.ExtrasInput
import app.childwidget.HeadlineNone
import app.childwidget.LimitItem
import app.childwidget.LimitTarget
import app.childwidget.LockedState
import app.childwidget.MoreLimits
import app.childwidget.OverrideState
import app.childwidget.PackagesTarget
import app.childwidget.ScreenTimeTarget
import app.childwidget.StateOption
import app.childwidget.UpcomingSchedule
import app.calllog.StatusScaffold
import app.family.ui.LoginFormFields
import app.family.ui.SectionVariant
import app.family.ui.StatusIcon
import app.rules.RuleEntity
import app.dashboard2.LoginViewModel
import com.welleren.R as AppR
import com.welleren.service.LimitTodayStatus
import com.welleren.service.RuleCache
import com.welleren.service.RuleScope
import com.welleren.service.ServiceBootstrap
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.util.Calendar

@Composable
fun DecisionsScreen(
    viewModel: DecisionsViewModel = viewModel()
) {
    val uiState by viewModel.state.collectAsState()

    // Keyed on Unit, so loading runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.load()
    }

    val requests = uiState.requests
    // Only decided (non-pending) requests are listed here
    val allItems = buildList {
        // Pending requests are excluded, so this list holds only decided ones.
        requests.forEach { req ->
            if (req.status != "pending") add(req)
        }
    }.sortedWith(RequestComparator())

    val parentColors = LocalAppColors.current
    val listShape = RectangleShape
    val listContentPadding = 16.dp

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(parentColors.background, listShape)
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .padding(listContentPadding)
    ) {
        // The spinner replaces the list only while nothing has loaded yet. Later reloads keep the
        // existing items visible.
        if (uiState.loading && requests.isEmpty()) {
            androidx.compose.material3.CircularProgressIndicator(
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = parentColors.accent
            )
        } else if (uiState.error != null && requests.isEmpty()) {
            // The full-screen error appears only when there is nothing to list. Otherwise the same
            // error shows as a banner above the items.
            ErrorMessage(
                message = uiState.error!!,
                onRetry = { viewModel.load() }
            )
        } else {
            // Error banner if any (when there are also existing items)
            uiState.error?.let { error ->
                ErrorMessage(
                    message = error,
                    onRetry = { viewModel.load() }
                )
            }
            if (allItems.isEmpty()) {
                EmptyStateContent(
                    title = getStringResource(AppR.string.child_decisions_empty),
                    subtitle = getStringResource(AppR.string.child_decisions_empty_subtitle),
                    icons = IconSet.default(),
                    iconDrawable = StatusIcon.CHECK
                )
            } else {
                val now = Instant.now()
                val oneWeekAgo = now.minus(Duration.ofDays(7))

                val actionNeeded = mutableListOf<UnblockRequest>()
                val older = mutableListOf<UnblockRequest>()

                // The decision time is used when present, otherwise the creation time. An
                // unparseable timestamp keeps the request in the recent group.
                allItems.forEach { request ->
                    val displayTimeStr = request.decidedAt ?: request.createdAt
                    val timestamp = ActionLogGrouping.parseTimestamp(displayTimeStr)

                    if (timestamp != null && timestamp.isBefore(oneWeekAgo)) {
                        older.add(request)
                    } else {
                        actionNeeded.add(request)
                    }
                }

                // Recent section (last 7 days)
                if (actionNeeded.isNotEmpty()) {
                    Text(
                        getStringResource(AppR.string.child_decisions_today),
                        modifier = Modifier.padding(bottom = 4.dp),
                        color = LocalAppColors.current.textPrimary,
                        fontSize = FontSizes.sp(16),
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = LocalAppFontFamily.current
                    )
                    actionNeeded.forEach { request ->
                        UnblockRequestItem(request = request)
                    }
                }

                // Older section; shown if there are local older items or more are available
                val showOlder = older.isNotEmpty() || uiState.hasMore
                // The older section also appears when it is locally empty but the server has more,
                // so further items can still be reached. The count then reads like "0+".
                if (showOlder) {
                    DateSectionContent(
                        sectionKey = "child.decisions.older",
                        label = getStringResource(AppR.string.child_log_older),
                        count = "${older.size}" + if (uiState.hasMore) "+" else "",
                        isEmpty = actionNeeded.isEmpty(),
                        variant = SectionVariant.PLAIN,
                        style = defaultSectionStyle()
                    ) {
                        ParentScreenContent(
                            items = older,
                            viewModel = viewModel,
                            uiState = uiState
                        )
                    }
                }
            }
        }
    }
}

const val ZERO: Int = 0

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
        LimitItem(
            target = target,
            usedSec = s.usedSeconds,
            limitMin = s.limitMinutes,
            remMin = (rem / 60L).toInt()
        )
    }
    val groupTargets = state.groupLimits.map { g ->
        val target: LimitTarget = CategoryTarget(g.name)
        val rem = (g.limitMinutes * 60L - g.usedSeconds).coerceAtLeast(0L)
        LimitItem(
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
    val headline: Pair<StateOption, List<LimitItem>> = when {
        // A device-wide limit always takes the headline. Every app and category limit then moves
        // to the "more" list, still in sorted order.
        deviceLimitMinutes != null -> {
            val rem = (deviceLimitMinutes * 60L - state.deviceUsedSeconds).coerceAtLeast(0L)
            MoreLimits(
                LimitItem(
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
        usageLimits = usageLimits,
        nextSchedule = nextSchedule,
        moreLimits = moreLimits.take(3),
        extraTasks = extrasVal?.tasks?.takeIf { it > 0 },
        extraCoins = extrasVal?.coins,
        remoteLockState = when {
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
        val packageName = rule.packages ?: ""
        // Packages are stored comma-separated. A null field gives an empty list, and "a, b,,"
        // gives [a, b].
        val packageNames = packageName.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        // A single category takes precedence over the categories list. A rule with neither counts
        // zero categories.
        val categoryIds = if (rule.category != null) {
            setOf(rule.category!!)
        } else {
            (rule.categories ?: emptyList()).toSet()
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
        ExtrasInput(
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
    if (ServiceBootstrap.prefs == null) {
        val remoteLockPrefs = context.applicationContext
            .getSharedPreferences("welleren_remote_lock", Context.MODE_PRIVATE)
        ServiceBootstrap.prefs = remoteLockPrefs
        runCatching {
            ServiceBootstrap.locked = remoteLockPrefs.getBoolean("locked", false)
            ServiceBootstrap.message = remoteLockPrefs.getString("message", null)
        }
        if (ServiceBootstrap.locked) {
            Log.i("WelleRen.RemoteLock", "action=remote_lock outcome=restored")
        }
    }
    val remoteLocked = ServiceBootstrap.locked
    // An override whose end time has passed on the wall clock is reported as none.
    val overrideUntil = ServiceBootstrap.overrideUntilMs
        ?.takeIf { System.currentTimeMillis() < it }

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
