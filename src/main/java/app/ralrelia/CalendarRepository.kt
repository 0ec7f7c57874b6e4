package app.ralrelia

import com.welleren.data.api.CalendarApi
import com.welleren.data.api.CalendarEventDto
import java.time.LocalDate

/** The signed-in member's calendar. */
class CalendarRepository(private val api: CalendarApi, private val authRepository: AuthRepository) {

    /** The events of today and the next [DAYS_AHEAD] days. */
    suspend fun loadEvents(): List<CalendarEventDto> {
        val today = LocalDate.now()
        return api.listEvents(authRepository.token(), today.toString(), today.plusDays(DAYS_AHEAD).toString())
    }

    /** The events that take place on [day] (yyyy-MM-dd). */
    suspend fun fetchEvents(day: String): List<CalendarEventDto> = api.listEvents(authRepository.token(), day, day)

    private companion object {
        const val DAYS_AHEAD = 7L
    }
}
