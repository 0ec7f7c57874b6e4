package app.dashboard2

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorMapper
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import com.welleren.data.api.DeviceUsageApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Mobile data use and data limit of the selected device. */
class MessagesViewModel(
    savedStateHandle: SavedStateHandle,
    internal val deviceFilter: DeviceFilter,
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val deviceUsageApi: DeviceUsageApi,
) : ViewModel() {
    /** The device selected when the view model was made; 0 when none was selected. */
    internal val deviceId: Int = deviceFilter.selectedId() ?: 0
    internal val mutableState = MutableStateFlow(DataUsageUiState())
    val state: StateFlow<DataUsageUiState> = mutableState

    init {
        viewModelScope.launch { load(true) }
    }

    /** Loads the device's data use; [show] raises the loading flag first. */
    suspend fun load(show: Boolean) {
        // With no device selected there is nothing to ask the server for (it knows no device 0).
        if (deviceId == 0) return
        if (show) mutableState.value = mutableState.value.copy(isLoading = true)
        val result = try {
            dataUsageCoroutine(this, authRepository.authToken())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        mutableState.value = result.fold(
            { mutableState.value.copy(isLoading = false, usage = it) },
            { mutableState.value.copy(isLoading = false, message = ErrorMapper.userMessage(context, it)) },
        )
    }
}
