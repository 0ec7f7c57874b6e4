package app.di

import app.hilt.HiltApp
import app.ralrelia.MissingTokenException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.signInParent
import testing.withBackend

/**
 * The application's component hands out a device filter that refuses to call the backend with no
 * stored token, and reaches the backend stand-in with the token stored in the app prefs.
 */
@RunWith(RobolectricTestRunner::class)
class AppComponentBackendTest {

    @Test
    fun deviceLookupCarriesTheStoredToken() = runBlocking {
        withBackend { server ->
            val seeded = server.seed()
            val component = (RuntimeEnvironment.getApplication() as HiltApp).component
            val filter = component.deviceFilter.get()
            assertTrue(runCatching { filter.getDevice(seeded.deviceId) }.exceptionOrNull() is MissingTokenException)

            signInParent(seeded)

            assertEquals(seeded.deviceId, filter.getDevice(seeded.deviceId).id)
        }
    }
}
