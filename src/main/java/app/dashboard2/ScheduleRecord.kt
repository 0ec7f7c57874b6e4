package app.dashboard2

import java.time.LocalDateTime

/** A schedule filter as its editors read it: a label, a time of day ("HH:mm") and a local start. */
data class ScheduleRecord(
    val label: String? = null,
    val time: String? = null,
    val startAtLocal: LocalDateTime? = null,
    /** The item keys picked in the editor. */
    val selectedKeys: Set<String> = emptySet(),
)
