package app.focus

import app.hilt.HiltApp
import com.welleren.data.api.ApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.BackendServer

/** The step-up check for a cancel gives a token only for the parent's real password. */
@RunWith(RobolectricTestRunner::class)
class UnlockManagerBackendTest {

    @Test
    fun passwordStepUpNeedsTheRealPassword() = runBlocking {
        val server = BackendServer.startLocal()
        System.setProperty(ApiClient.SERVER_PROPERTY, server.baseUrl)
        try {
            val seeded = server.seed()
            val component = (RuntimeEnvironment.getApplication() as HiltApp).component
            component.prefs.get().edit().putString("api_key", seeded.parentToken).commit()
            val unlock = component.unlockManager.get()

            assertTrue(unlock.authenticate("cancel:rule:1", Password("not-the-password")) is RefusedReason)
            val passed = unlock.authenticate("cancel:rule:1", Password(seeded.parentPassword))
            assertTrue(passed.toString(), passed is AuthResult.Token && passed.token.isNotBlank())
        } finally {
            System.clearProperty(ApiClient.SERVER_PROPERTY)
            server.stop()
        }
    }
}
