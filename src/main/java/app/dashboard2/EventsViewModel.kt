package app.dashboard2

import androidx.lifecycle.ViewModel
import app.ralrelia.CalendarRepository

/** Counts of the family's calendar events, asked of [eventProvider] by day (see fetchCount). */
class EventsViewModel(val eventProvider: CalendarRepository) : ViewModel()
