package app.pin

import app.calllog.L2_2
import app.hilt.HiltApp
import com.welleren.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.signInParent
import testing.waitUntil
import testing.withBackend

/** O5: a PIN typed twice, the first time mismatched (error shown, setup restarts), then saved at the server; a change is refused. */
@RunWith(RobolectricTestRunner::class)
class PinSetupBackendTest {

    @Test
    fun pinTypedTwiceOnceMismatchedIsSaved() {
        withBackend { server ->
            val seeded = server.seed()
            val c = (RuntimeEnvironment.getApplication() as HiltApp).component
            signInParent(seeded)
            val vm = L2_2.a(PinSetupViewModel::class.java) as PinSetupViewModel

            "12341235".forEach(vm::onKey)
            assertEquals(PinSetupState(mismatch = true), vm.state.value)
            "12341234".forEach(vm::onKey)
            waitUntil { vm.state.value.saved }
            assertTrue(vm.state.value.toString(), vm.state.value.saved && vm.state.value.error == null)
            assertTrue(kotlinx.coroutines.runBlocking { c.authApi.get().status().has_pin })

            // Changing a set PIN needs re-authentication: the server refuses, the error shows and the entry clears.
            val again = L2_2.a(PinSetupViewModel::class.java) as PinSetupViewModel
            "56785678".forEach(again::onKey)
            waitUntil { again.state.value.error != null }
            assertEquals(PinSetupState(error = c.application.getString(R.string.error_unauthorized), firstEntry = "5678"), again.state.value)
        }
    }
}
