/*
 * Sends location settings for the state's device and stores the settings returned by the API in
 * state; a null mode sends an empty map.
 */
package app.dashboard2

class LocationSettingsUpdate(
    private val viewModel: GeofenceViewModel,
    private val mode: String?,
    private val modeValue: Int?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val state = viewModel.state
        // Throws IllegalStateException when no device id is in state, before any request is made.
        val deviceId = checkNotNull(state.value.deviceId).toInt()
        val settings = if (mode != null) {
            locationSettingsBody(mode, modeValue)
        } else {
            emptyMap()
        }
        val accessToken = viewModel.authRepository.getAccessToken()
        val result = viewModel.locationApi.putLocationSettings(
            accessToken,
            deviceId,
            settings,
        )
        state.value = state.value.copy(locationSettings = result)
    }
}
