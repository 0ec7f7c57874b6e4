package app.panels

import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import com.welleren.data.api.DeviceApi

/** A remote device action, by the command DeviceApi.sendCommand takes; EXTRA_TIME is asked first, not sent. */
enum class ControlAction(val key: String) {
    LOCK("lock"),
    UNLOCK("unlock"),
    PLAY_SOUND("play_sound"),
    EXTRA_TIME("extra_time"),
}

/** A device an action goes to. */
data class ActionTarget(val deviceId: Int, val name: String)

/** The control panel's state: its [config]. */
data class ControlState(val config: PanelConfig)

/** An extra-time grant waiting for confirmation: [minutes] for [target]. */
data class ExtraTimeAsk(val target: ActionTarget, val minutes: Int)

object ControlMappings {
    fun extraTimeFor(target: ActionTarget, config: PanelConfig): ExtraTimeAsk = ExtraTimeAsk(target, config.extraMinutes)
}

/** Sends device actions through DeviceApi with the signed-in token. */
class ControlViewModel(private val deviceApi: DeviceApi, private val authRepository: AuthRepository) : ViewModel() {

    suspend fun sendAction(action: ControlAction, targets: List<*>) {
        val token = authRepository.token()
        for (target in targets) {
            deviceApi.sendCommand(token, (target as ActionTarget).deviceId, mapOf("command" to action.key))
        }
    }
}
