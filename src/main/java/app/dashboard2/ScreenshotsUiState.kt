package app.dashboard2

import com.welleren.data.api.DeviceManagerDto
import com.welleren.data.api.ScreenshotDto

/** The screenshots screen: the device's screenshots and managers, the open dialogs and errors. */
data class ScreenshotsUiState(
    val screenshots: List<ScreenshotDto>? = null,
    val managers: List<DeviceManagerDto>? = null,
    val previewScreenshot: ScreenshotDto? = null,
    val deleteCandidate: ScreenshotDto? = null,
    val removeCandidate: DeviceManagerDto? = null,
    val selectedKey: String? = null,
    val reason: String? = null,
    val isPrimaryLoading: Boolean = false,
    val isQrLoading: Boolean = false,
    val isCameraLoading: Boolean = false,
    val error: String? = null,
)
