/*
 * Asks the device health API whether the view model's device is a device owner, returning null
 * instead of throwing on any failure.
 */
package app.dashboard2

import kotlinx.coroutines.CoroutineScope

class DeviceOwnerCheck(
    private val viewModel: AppDetailsViewModel,
    private val accessToken: String,
) : suspend (CoroutineScope) -> Boolean? {
    override suspend fun invoke(scope: CoroutineScope): Boolean? {
        return runCatching {
            val r = viewModel.deviceHealthApi.get(accessToken, viewModel.deviceId)
            r.is_device_owner
        }.getOrNull()
    }
}
