package app.dashboard2

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.DeviceHealthApi
import com.welleren.data.api.DeviceManagerDto
import com.welleren.data.api.DeviceManagersApi
import com.welleren.data.api.ScreenshotDto
import com.welleren.data.api.ScreenshotsApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ScreenshotViewModel(
    savedStateHandle: SavedStateHandle,
    internal val context: Context,
    internal val session: AuthRepository,
    internal val deviceApi: DeviceApi,
    internal val deviceHealthApi: DeviceHealthApi,
    internal val deviceManagersApi: DeviceManagersApi,
    internal val screenshotsApi: ScreenshotsApi,
    internal val deviceFilter: DeviceFilter,
) : ViewModel() {
    val state = MutableStateFlow(ScreenshotsUiState())
    /** The same flow as [state]. */
    val uiState: MutableStateFlow<ScreenshotsUiState> = state

    /** Opens [screenshot] in the preview. */
    fun selectScreenshot(screenshot: ScreenshotDto) {
        state.value = state.value.copy(previewScreenshot = screenshot)
    }

    /** Marks [manager] as the one to remove, pending confirmation. */
    fun selectDevice(manager: DeviceManagerDto) {
        state.value = state.value.copy(removeCandidate = manager)
    }

    fun delete(screenshot: ScreenshotDto) {
        viewModelScope.launch { deleteScreenshot(this@ScreenshotViewModel, screenshot) }
    }

    @Suppress("UNCHECKED_CAST")
    fun removeManager(manager: DeviceManagerDto) {
        viewModelScope.launch(block = RemoveDeviceManagerContinuation(this, manager, null) as suspend CoroutineScope.() -> Unit)
    }
}
