package app.dashboard2

import com.welleren.data.api.ChildDayDto
import java.time.LocalDate
import java.time.ZoneId

/** The day shown for the selected child: its date in [zone], the loaded day and the last error. */
data class ChildDayState(
    val date: LocalDate,
    val zone: ZoneId,
    val day: ChildDayDto?,
    val isLoading: Boolean,
    val error: String?,
)
