package app.pairing

import android.os.Looper
import app.dispatch2.SessionStore
import app.hilt.HiltApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.withBackend

/** O4: a pairing code from the backend pairs the device and leaves a session the app starts with. */
@RunWith(RobolectricTestRunner::class)
class PairingViewModelBackendTest {

    @Test
    fun pairingCodeStoresTheDeviceSession() {
        withBackend { server ->
            val seeded = server.seed()
            val app = RuntimeEnvironment.getApplication() as HiltApp
            val c = app.component
            val vm = PairingViewModel(c.deviceApi.get(), c.keyStoreHelper.get(), c.prefs.get(), c.installIdentity.get(), c.motifRepository.get(), app)

            vm.startPairing("  ${seeded.pairingCode} ")
            val deadline = System.currentTimeMillis() + 10_000
            while (vm.uiState.value.isPairing && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }

            val state = vm.uiState.value
            assertTrue(state.toString(), state.paired && state.error == null)
            assertTrue(c.authRepository.get().isAuthenticated())
            assertEquals(seeded.childId, c.authRepository.get().childId())
            assertEquals(seeded.orgId, c.authRepository.get().organizationId())
            val session = SessionStore(app, c.authRepository.get(), c.keyStoreHelper.get(), c.prefs.get(), c.settingsStore.get(), c.featureFlags.get())
            assertEquals("child_home", session.homeRoute())
        }
    }
}
