package app.dashboard2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

// Small names the monitoring files use and nothing defines, written from their callers.

/** An admin an alert can go to (AlertFilters.adminsExcept). */
data class AlertAdmin(val id: Int, val name: String)

/** A media entry of the safety screen (OriginalMedia is one). */
interface MediaEntry

/** The driving settings being edited (DrivingConfigState.form); DrivingConfigApi declares no request. */
class DrivingConfigForm

/** The remote safety list's owner: DeviceActions (child_detail) holds remoteSafetyApi. */
typealias RemoteSafetyViewModel = DeviceActions

/** Hands each value SendEventJob collects to [sink]. */
class SendEventStep(private val kind: Int, private val sink: MutableState<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        sink.value = value
    }
}

/** An event of ActivityScreenState's list; no caller reads its fields. */
class ActivityEventDto
