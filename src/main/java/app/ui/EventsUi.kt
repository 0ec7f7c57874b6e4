package app.ui

import androidx.lifecycle.ViewModel
import dashboard.ActivityEvent
import kotlinx.coroutines.flow.MutableStateFlow

/** The activity events of the events page. */
class EventsUiState(val events: List<ActivityEvent>)

/** Consecutive events of one kind shown as one row: the first event, how many, the last one's time. */
class EventGroup(val event: ActivityEvent, val count: Int, val lastTimestamp: String)

/** The events page's model: the events it shows, held in memory. */
class EventsScreenModel : ViewModel() {
    val state = MutableStateFlow(EventsUiState(emptyList()))
}
