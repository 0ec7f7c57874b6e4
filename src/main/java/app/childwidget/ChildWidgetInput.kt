package app.childwidget

import com.welleren.service.LimitTodayStatus
import com.welleren.service.ServiceLimitStatus
import java.time.LocalDate

/** Everything the child widget model is built from. */
data class ChildWidgetInput(
    val seeded: Boolean,
    val deviceLimitMinutes: Int?,
    val deviceUsedSeconds: Long,
    val screenSecondsToday: Long,
    val groupLimits: List<ServiceLimitStatus>,
    val serviceLimits: ArrayList<LimitTodayStatus>,
    val schedules: List<ScheduleTile>,
    val extras: ChildWidgetExtras?,
    val today: LocalDate,
    val remoteLocked: Boolean,
    val overrideUntilMs: Long?,
)
