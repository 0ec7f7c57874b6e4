package app.childwidget

import app.rules.RuleEntity
import com.welleren.service.RuleCache

// The widget states and values the widget files build and read, written from those callers.

/** What a child widget leads with: nothing yet, the tightest limit, or today's screen time. */
sealed interface Headline
object HeadlineNone : Headline
data class MoreLimits(val item: ItemProps) : Headline
data class ScreenTimeTarget(val seconds: Long) : Headline

/** One limit as the widgets show it: what it covers, seconds used, its minutes and the minutes left. */
data class ItemProps(val target: LimitTarget, val usedSec: Long, val limitMin: Int, val remMin: Int)

/** What a limit covers. */
sealed interface LimitTarget
data class AppTarget(val label: String) : LimitTarget
data class PackagesTarget(val packages: List<String>) : LimitTarget
data class CategoryTarget(val name: String) : LimitTarget
object AllAppsTarget : LimitTarget
object DeviceTarget : LimitTarget
object NoTarget : LimitTarget

/** A schedule block of today: minutes since midnight, whether it runs now. */
data class ScheduleTile(val title: String?, val startMinutes: Int, val endMinutes: Int, val activeNow: Boolean)
sealed interface ScheduleSummary { val tile: ScheduleTile }
data class ActiveSchedule(override val tile: ScheduleTile) : ScheduleSummary
data class UpcomingSchedule(override val tile: ScheduleTile) : ScheduleSummary

/** Today's open tasks and coins the child home stored for the widget (day as yyyy-MM-dd). */
data class ChildWidgetExtras(val day: String, val tasks: Int, val coins: Int?)

/** A lock over the whole child widget. */
sealed interface ChildWidgetState
object LockedState : ChildWidgetState
data class OverrideState(val untilMs: Long) : ChildWidgetState
object NoUsageData : ChildWidgetState

/** A pause over the self widget: the parent's override or the person's own pause. */
sealed interface PauseState { val untilMs: Long }
data class AdminGrantFlow(override val untilMs: Long) : PauseState
data class ScheduledPause(override val untilMs: Long) : PauseState

// RuleCache and rule values under the names the widget loaders read.
val RuleCache.lastFetchMs: Long get() = lastRulesUpdateTime
val RuleCache.mapUpdatedAtMs: Long get() = lastMapUpdateTime
/** The rules were read back from the device's store in this process. */
val RuleCache.cleanedUpThisSession: Boolean get() = seededAtMs > 0L
fun RuleCache.isExcludedPackage(packageName: String): Boolean = packageName in exemptSystemPackages

/** A schedule block's place in [today] at [minutes] past midnight; null when it does not run today or is over. */
fun RuleCache.toScheduleStatus(rule: RuleEntity, nowMs: Long, today: String, minutes: Int): ScheduleTile? {
    if (rule.dayMask != null && today !in rule.dayMask!!) return null
    val start = parseMinutes(rule.configStartTime) ?: return null
    val end = parseMinutes(rule.configEndTime) ?: return null
    val active = if (start <= end) minutes in start until end else minutes >= start || minutes < end
    return when {
        active -> ScheduleTile(rule.name, start, end, true)
        start > minutes -> ScheduleTile(rule.name, start, end, false)
        else -> null
    }
}

val RuleEntity.name: String? get() = configAppName
val RuleEntity.label: String? get() = configAppName
val RuleEntity.paused: Boolean get() = isPaused
val RuleEntity.scheduled: Boolean get() = !isPaused
val RuleEntity.category: String? get() = configCategory
val RuleEntity.packageList: String? get() = configApps?.joinToString(",")
val RuleEntity.packageNames: List<String>? get() = configScopeApps
val RuleEntity.hardMode: Boolean get() = configSelfBlocking
val RuleEntity.mode: String? get() = configMode
/** The cached rule carries no hidden flag. */
val RuleEntity.hidden: Boolean? get() = null

/** A rule's state as a widget line shows it (now running, limited, or not reached). */
sealed interface RuleStatus
interface RuleState { val kind: RuleKind }
enum class RuleKind { LIMIT }
