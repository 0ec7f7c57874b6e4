/*
 * Fetches one device by id and owner and returns its is_online flag; any exception becomes a
 * failed Result.
 */
package app.focus

import kotlinx.coroutines.CoroutineScope

class GetDeviceOnlineContinuation(
    private val viewModel: StatsViewModel,
    private val deviceId: String,
    private val ownerId: Int,
) : suspend (CoroutineScope) -> Result<Boolean?> {

    override suspend fun invoke(scope: CoroutineScope): Result<Boolean?> = runCatching {
        viewModel.deviceApi.getDevice(deviceId, ownerId).is_online
    }
}
