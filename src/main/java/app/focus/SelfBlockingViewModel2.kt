/*
 * Backs the add-rule screen with three state flows: the save outcome, whether the user is signed
 * in, and whether a device is present. On creation it starts two independent coroutines, one
 * checking the user's devices and one refreshing the session, so those flows may update in either
 * order after construction.
 */
package app.focus

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralrelia.AuthRepository
import app.ralrelia.SelfBlockingRepository
import com.welleren.data.api.DeviceApi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class SelfBlockingViewModel2(
    val selfBlocking: SelfBlockingRepository,
    private val authRepository: AuthRepository,
    private val deviceApi: DeviceApi,
    val context: Context,
) : ViewModel() {

    val uiState = MutableStateFlow(AddRuleState())
    val uiStateOut: MutableStateFlow<AddRuleState> = uiState

    private val authState = MutableStateFlow(authRepository.isAuthenticated())
    val authStateOut: MutableStateFlow<Boolean> = authState

    // null = loading, false = no devices, true = has devices.
    private val devicesState = MutableStateFlow<Boolean?>(null)
    val devicesStateOut: MutableStateFlow<Boolean?> = devicesState

    init {
        viewModelScope.launch {
            // A failed device lookup yields true rather than leaving the flow null. Cancellation
            // is rethrown so the scope can still stop the coroutine.
            devicesState.value = try {
                val devices = deviceApi.getDevices(authRepository.accessToken())
                Lock.hasDevice(authRepository.userId(), devices)
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                true // on failure, assume a device is paired
            }
        }
        viewModelScope.launch {
            // authState is re-read only when the refresh reports success; otherwise it keeps the
            // value taken at construction.
            if (authRepository.refreshSession()) {
                authState.value = authRepository.isAuthenticated()
            }
        }
    }

    /** Saves [settings] as a self rule of [type]; the outcome goes to uiState. */
    suspend fun saveSettings(type: String, settings: Map<String?, Any?>) {
        uiState.value = AddRuleState(isSaving = true)
        uiState.value = try {
            // Entries with a null key or value are dropped, so {"a" to 1, "b" to null} becomes
            // {"a" to 1}.
            selfBlocking.createRule(type, settings.entries.mapNotNull { (k, v) -> if (k != null && v != null) k to v else null }.toMap())
            AddRuleState(success = true)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AddRuleState(error = app.errors.ErrorMapper.message(context, e))
        }
    }

}
