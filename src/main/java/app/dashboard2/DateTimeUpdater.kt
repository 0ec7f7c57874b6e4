package app.dashboard2

import java.time.LocalDateTime

class DateTimeUpdater(
    val year: Int,
    val month: Int,
    val day: Int,
    val hour: Int,
    val minute: Int
) : Function1<Any?, Any?> {
    override fun invoke(o: Any?): Any? {
        val r = o as ScheduleRecord
        // month is zero-based and shifted to java.time's 1–12, so 11 becomes December.
        return r.copy(startAtLocal = LocalDateTime.of(year, month + 1, day, hour, minute))
    }
}
