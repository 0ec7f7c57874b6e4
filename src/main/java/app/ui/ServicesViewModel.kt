package app.ui

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.Continuation

/** A service the phone's services page switches on or off. */
enum class ServiceKey { LOCATION, NOTIFICATIONS, USAGE_ACCESS, ACCESSIBILITY }

/** One option of a service, handed to the option callback with its checked state. */
class ServiceOption(val key: ServiceKey, val label: String)

/** The services' switches and the revision they were loaded at. */
data class ServiceToggles(val revision: Int, val toggles: Map<ServiceKey, Boolean>)

/** The services page: the toggles (null until loaded). copyOf is the compiled copy: mask bit 0 keeps the toggles. */
data class ServicesUiState(val toggleState: ServiceToggles? = null, val error: String? = null) {
    companion object {
        fun copyOf(state: ServicesUiState, toggleState: ServiceToggles?, mask: Int): ServicesUiState =
            state.copy(toggleState = if (mask and 1 != 0) state.toggleState else toggleState)
    }
}

/** The services page's model; the toggles are held in memory (no API serves them). */
class ServicesViewModel : ViewModel() {
    val state = MutableStateFlow(ServicesUiState(ServiceToggles(0, ServiceKey.entries.associateWith { false })))
}

/**
 * MultiLambda kind 27's job after the optimistic update: the change is kept and the revision
 * moves on; the previous value is what the switch returns to should the change be refused.
 */
class ToggleServiceJob(
    private val viewModel: ServicesViewModel,
    private val before: ServiceToggles,
    private val key: ServiceKey,
    private val checked: Boolean,
    @Suppress("unused") private val previous: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val current = viewModel.state.value
        val toggles = (current.toggleState?.toggles ?: before.toggles) + (key to checked)
        viewModel.state.value = current.copy(toggleState = ServiceToggles(before.revision + 1, toggles))
    }
}
