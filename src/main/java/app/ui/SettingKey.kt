package app.ui

import app.dashboard2.SettingsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The switches of the settings page. */
enum class SettingKey { SYNC }

/** MultiLambda kind 16: flips the setting's switch and shows the result. */
class ToggleKeyJob(private val viewModel: SettingsViewModel, private val key: SettingKey, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (key) {
            SettingKey.SYNC -> {
                val on = !viewModel.syncController.enabled
                viewModel.syncController.enable(on)
                if (on) viewModel.syncScheduler.start()
            }
        }
        viewModel.step()
    }
}
