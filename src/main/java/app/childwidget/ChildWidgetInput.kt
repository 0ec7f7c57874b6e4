package app.childwidget

import java.time.LocalDate

/** Everything the child widget model is built from. */
data class ChildWidgetInput(
    val seeded: Boolean,
    val deviceLimitMinutes: Int?,
    val deviceUsedSeconds: Long,
    val screenSecondsToday: Long,
    val groupLimits: ArrayList<GroupLimit>,
    val serviceLimits: ArrayList<ServiceLimit>,
    val schedules: List<ScheduleTile>,
    val extras: ChildWidgetExtras?,
    val today: LocalDate,
    val remoteLocked: Boolean,
    val overrideUntilMs: Long?,
)
