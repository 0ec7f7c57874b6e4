package app.employee

import app.dispatch2.SessionStore
import app.hilt.HiltApp
import app.pairing.PairingViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.waitUntil
import testing.withBackend

/** C6: an employee's phone paired by its organisation's code goes home to employee_home, where the self-service runs. */
@RunWith(RobolectricTestRunner::class)
class EmployeeHomeBackendTest {

    @Test
    fun pairedEmployeePhoneOpensTheEmployeeHome() {
        withBackend { server ->
            val code = server.seedEmployee()
            val app = RuntimeEnvironment.getApplication() as HiltApp
            val c = app.component
            val pairing = PairingViewModel(c.deviceApi.get(), c.keyStoreHelper.get(), c.prefs.get(), c.installIdentity.get(), c.motifRepository.get(), app)
            pairing.startPairing(code)
            waitUntil { !pairing.uiState.value.isPairing }

            val session = SessionStore(app, c.authRepository.get(), c.keyStoreHelper.get(), c.prefs.get(), c.settingsStore.get(), c.featureFlags.get())
            assertEquals("employee_home", session.homeRoute())
            val controller = ServiceController(c.authRepository.get(), c.employeeSelfApi.get())
            controller.start()
            assertTrue(controller.running.value)
        }
    }
}
