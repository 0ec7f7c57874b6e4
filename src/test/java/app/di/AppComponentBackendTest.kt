package app.di

import app.hilt.HiltApp
import app.ralrelia.MissingTokenException
import com.welleren.data.api.ApiClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.BackendServer

/**
 * The application's component hands out a device filter that refuses to call the backend with no
 * stored token, and reaches the backend stand-in with the token stored in the app prefs.
 */
@RunWith(RobolectricTestRunner::class)
class AppComponentBackendTest {

    @Test
    fun deviceLookupCarriesTheStoredToken() = runBlocking {
        val server = BackendServer.startLocal()
        System.setProperty(ApiClient.SERVER_PROPERTY, server.baseUrl)
        try {
            val seeded = server.seed()
            val component = (RuntimeEnvironment.getApplication() as HiltApp).component
            val filter = component.deviceFilter.get()
            assertTrue(runCatching { filter.getDevice(seeded.deviceId) }.exceptionOrNull() is MissingTokenException)

            component.prefs.get().edit().putString("api_key", seeded.parentToken).commit()

            assertEquals(seeded.deviceId, filter.getDevice(seeded.deviceId).id)
        } finally {
            System.clearProperty(ApiClient.SERVER_PROPERTY)
            server.stop()
        }
    }
}
