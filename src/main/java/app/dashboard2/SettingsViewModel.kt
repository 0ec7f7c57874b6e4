package app.dashboard2

import android.content.Context
import android.os.PowerManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow

// Only syncToggleCoroutine tells this page's background-sync switch; no API declares one, so the
// switch and its schedule are kept in memory. What step() does after a change is told by no line:
// it brings the page back in line with the sync controller.

data class SettingsUiState(
    val isRefreshing: Boolean = false,
    val syncEnabled: Boolean = false,
    val syncBusy: Boolean = false,
    val syncLabel: String? = null,
    val error: String? = null,
)

/** The app's permission to run in the background: granted when it is exempt from battery optimisation. */
class BackgroundAccess(private val context: Context) {
    fun request(): Result<Unit> {
        val power = context.getSystemService(Context.POWER_SERVICE) as PowerManager?
        return if (power == null || power.isIgnoringBatteryOptimizations(context.packageName)) {
            Result.success(Unit)
        } else {
            Result.failure(IllegalStateException("background access refused"))
        }
    }
}

/** The background-sync switch. */
class SyncController {
    @Volatile var enabled = false
        private set

    fun enable(on: Boolean): Result<Unit> = runCatching { enabled = on }
}

/** Whether background sync has been scheduled. */
class SyncScheduler {
    @Volatile var started = false
        private set

    fun start() {
        started = true
    }
}

class SettingsViewModel(internal val context: Context) : ViewModel() {
    internal val state = MutableStateFlow(SettingsUiState())
    internal val backgroundAccess = BackgroundAccess(context)
    internal val syncController = SyncController()
    internal val syncScheduler = SyncScheduler()

    /** Shows the sync switch as the controller holds it. */
    internal fun step() {
        state.value = state.value.copy(syncEnabled = syncController.enabled, isRefreshing = false)
    }

    /** Runs a settings job in this view model's scope. */
    fun launchAction(block: suspend CoroutineScope.() -> Unit): Job = viewModelScope.launch(block = block)
}
