package app.dashboard2

import app.calllog.L2_2
import app.hilt.HiltApp
import app.pin.PinSetupViewModel
import com.welleren.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.int
import testing.signInParent
import testing.withBackend

/**
 * P9: a PIN change needs re-authentication first. The credential stand-in never answers, so the
 * change is refused with the fallback message and the server keeps no PIN; differing PINs are
 * refused before that.
 */
@RunWith(RobolectricTestRunner::class)
class PinSettingsBackendTest {

    @Test
    fun pinChangeNeedsReauthentication() {
        withBackend { server ->
            val seeded = server.seed()
            val app = RuntimeEnvironment.getApplication()
            signInParent(seeded)
            val vm = L2_2.a(DashboardViewModel::class.java) as DashboardViewModel

            vm.stateFlow.value = vm.stateFlow.value.copy(newPin = "1234", confirmPin = "1235")
            vm.updatePin(false)
            assertEquals(app.getString(R.string.settings_pin_mismatch), vm.stateFlow.value.pinError)

            vm.stateFlow.value = vm.stateFlow.value.copy(confirmPin = "1234")
            vm.updatePin(false)
            testing.waitUntil { !vm.stateFlow.value.isUpdating }
            assertEquals(app.getString(R.string.settings_pin_failed), vm.stateFlow.value.pinError)
            kotlinx.coroutines.runBlocking { vm.pinStatus.refresh() }
            assertEquals(false, vm.stateFlow.value.hasPin)
        }
    }

    /** The parent PIN set at PIN setup shows in settings; removing it needs re-authentication too, so the server keeps it. */
    @Test
    fun pinSetAtSetupIsKeptWithoutReauthentication() {
        withBackend { server ->
            val seeded = server.seed()
            val app = RuntimeEnvironment.getApplication()
            val component = (app as HiltApp).component
            signInParent(seeded)
            val setup = L2_2.a(PinSetupViewModel::class.java) as PinSetupViewModel
            "12341234".forEach(setup::onKey)
            testing.waitUntil { setup.state.value.saved }

            val vm = L2_2.a(DashboardViewModel::class.java) as DashboardViewModel
            kotlinx.coroutines.runBlocking { vm.pinStatus.refresh() }
            assertEquals(true, vm.stateFlow.value.hasPin)
            vm.updatePin(true)
            testing.waitUntil { !vm.stateFlow.value.isUpdating }
            assertEquals(app.getString(R.string.settings_pin_failed), vm.stateFlow.value.pinError)
            assertEquals(true, kotlinx.coroutines.runBlocking { component.authApi.get().status().has_pin })
        }
    }

    /** settings: the data limit is saved for the selected device; a negative one is refused with the server's message. */
    @Test
    fun dataLimitIsSavedForTheSelectedDevice() {
        withBackend { server ->
            val seeded = server.seed()
            val app = RuntimeEnvironment.getApplication()
            val component = (app as HiltApp).component
            signInParent(seeded)
            component.deviceFilter.get().select(seeded.deviceId)
            val vm = L2_2.a(MessagesViewModel::class.java) as MessagesViewModel

            kotlinx.coroutines.runBlocking { updateDataLimit(vm, 500, 0) }
            assertEquals(app.getString(R.string.limit_updated_success), vm.state.value.message)
            assertEquals(500, server.store.devices.require(seeded.deviceId).int("data_limit_mb"))

            kotlinx.coroutines.runBlocking { updateDataLimit(vm, -1, 0) }
            assertEquals(500, vm.state.value.summary?.data_limit_mb)
            org.junit.Assert.assertNotEquals(app.getString(R.string.limit_updated_success), vm.state.value.message)
            assertEquals(500, server.store.devices.require(seeded.deviceId).int("data_limit_mb"))
        }
    }
}
