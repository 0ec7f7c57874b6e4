package widget

// The child widget's block and limit as its kind 2 content (app.onboarding.OnboardingLambda) reads
// them, written from that caller.

/** One app's use today: its package, seconds used, its limit and the minutes left. */
data class AppUsage(
    val appId: String,
    val usedSeconds: Long,
    val limitMinutes: Int,
    val remainingMinutes: Int,
)

/** The widget is blocked until [untilMillis] (epoch milliseconds). */
data class BlockedUntil(val untilMillis: Long)

/** The limit the widget leads with. */
sealed interface WidgetLimitState

/** No limit applies. */
object NoLimit : WidgetLimitState

/** A daily time limit of [seconds]. */
data class TimeLimit(val seconds: Long) : WidgetLimitState

/** A per-app limit and that app's use. */
data class AppLimit(val usage: AppUsage) : WidgetLimitState
