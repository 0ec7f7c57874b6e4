package app.dashboard2

import androidx.compose.runtime.Composable
import com.welleren.data.model.DeviceHealthDto

/** The device's health: whether the app is its device owner (AdbSetup's status row; unknown shows as not). */
@Composable
fun DeviceHealthCard(health: DeviceHealthDto) = StatusRow("Device owner", health.is_device_owner == true)
