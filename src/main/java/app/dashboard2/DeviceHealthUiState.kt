package app.dashboard2

import com.welleren.data.model.DeviceHealthDto
import java.time.Instant

/** The device health screen: the device's last health report and how loading it went. */
data class DeviceHealthUiState(
    val health: DeviceHealthDto?,
    val isRefreshing: Boolean,
    val isLoading: Boolean,
    val error: String?,
    /** The server has no health report for the device (404). */
    val notFound: Boolean,
    val loadedAt: Instant?,
    /** The HTTP status of the last failed load, null when it failed otherwise. */
    val errorCode: Int?,
    val isDeviceOwner: Boolean,
)
