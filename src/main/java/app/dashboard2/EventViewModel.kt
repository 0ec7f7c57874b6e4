package app.dashboard2

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

// What a screen event carries and what handles it is told by no line (ViewModelActionRef kinds 20-23 only pass it on): the plain reading, a named event the view model keeps in memory.
data class ScreenEvent(val name: String, val value: Any? = null)

/** Keeps the screen's events, latest last. */
class EventViewModel : ViewModel() {
    val events = MutableStateFlow<List<ScreenEvent>>(emptyList())

    fun onEvent(event: ScreenEvent) {
        events.value = events.value + event
    }
}
