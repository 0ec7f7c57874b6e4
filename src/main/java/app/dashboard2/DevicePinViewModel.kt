package app.dashboard2

import android.content.Context
import app.pin.PinSetupViewModel
import app.ralrelia.AuthRepository
import app.ralrelia.PinRepository
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.OrganizationsApi
import com.welleren.data.api.RuleApi

/** reset_child_pin/{deviceId}: the PIN keypad of PIN setup, whose confirmed PIN becomes the PIN of the device [deviceId]. */
class DevicePinViewModel(
    context: Context,
    internal val authRepository: AuthRepository,
    internal val deviceApi: DeviceApi,
    internal val ruleApi: RuleApi,
    internal val organizationsApi: OrganizationsApi,
    internal val pinRepository: PinRepository,
) : PinSetupViewModel(pinRepository.api, context) {

    /** The device of the route. */
    var deviceId: Int = -1

    override suspend fun send(pin: String) {
        deviceApi.resetPin(authRepository.token(), deviceId, mapOf("pin" to pin))
    }
}
