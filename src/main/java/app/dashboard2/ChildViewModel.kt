/*
 * Keeps the state of one selected child's screen. selectChild resets the state flow to a loading
 * state for that child and launches the load in viewModelScope, cancelling any load still running
 * for the child picked before. refresh repeats the last selection, and dispatch pushes actions
 * into a command stream that the screen collects.
 */
package app.dashboard2

import app.common.Dependencies

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ChildViewModel(
    val dataSource: Dependencies,
    val context: Context,
) : ViewModel() {
    val repository = ChildDataSource(dataSource)

    fun clock(): Long = System.currentTimeMillis()

    var childJob: Job? = null

    var currentChild: ScreenState? = null

    val callback: () -> Unit = DefaultChildCallback

    val _state: MutableStateFlow<LocationUiState> = MutableStateFlow(LocationUiState())

    val state = this._state

    /**
     * With a buffer of 8, tryEmit returns false instead of waiting once collectors fall 8 values
     * behind. Values emitted while nothing collects are not kept.
     */
    val _events = MutableSharedFlow<Any>(extraBufferCapacity = 8)

    val events = this._events

    val _commands = MutableSharedFlow<Any>(extraBufferCapacity = 8)

    val commands = this._commands

    fun selectChild(child: ScreenState) {
        currentChild = child

        // Stop the load started for the previously selected child
        childJob?.cancel(null)

        _state.value = LocationUiState(childId = child.id, childName = child.name, isLoading = true)
        this.childJob = viewModelScope.launch { loadScreenshots(child, this@ChildViewModel) }
    }

    /** Hands [action] to the screen's command stream. */
    fun dispatch(action: Any) {
        // The Boolean from tryEmit is not checked, so an action that does not fit in the buffer is
        // not delivered.
        _commands.tryEmit(action)
    }

    /** Loads the selected child again; nothing while none is selected. */
    fun refresh() {
        currentChild?.let { selectChild(it) }
    }
}
