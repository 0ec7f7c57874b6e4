package app.dashboard2

import android.os.Looper
import androidx.lifecycle.viewmodel.CreationExtras
import app.core.ViewModelFactory
import com.welleren.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.signInParent
import testing.withBackend

/** Route location: locate now (a second request within the minute is refused with its message) and deleting a zone. */
@RunWith(RobolectricTestRunner::class)
class GeofenceViewModelBackendTest {

    @Test
    fun locateNowThenRateLimitedAndDeleteZone() {
        withBackend { server ->
            val seeded = server.seed()
            val app = RuntimeEnvironment.getApplication()
            signInParent(seeded, "selected_device_id" to seeded.deviceId)
            val vm = ViewModelFactory.create(GeofenceViewModel::class, CreationExtras.Empty)

            runBlocking { locateNow(vm, seeded.deviceId) }
            assertNull(vm.uiState.value.error)
            assertEquals(app.getString(R.string.geofence_locate_queued), vm.uiState.value.message)
            runBlocking { locateNow(vm, seeded.deviceId) }
            assertEquals(app.getString(R.string.geofence_locate_rate_limited), vm.uiState.value.error)
            assertNull(vm.uiState.value.message)

            vm.loadZones()
            val deadline = System.currentTimeMillis() + 10_000
            while (vm.uiState.value.zones.isNullOrEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
            }
            val home = vm.uiState.value.zones!!.single()
            @Suppress("UNCHECKED_CAST")
            runBlocking { (DeleteGeofenceContinuation(vm, home, null) as suspend () -> Any?)() }
            assertTrue(vm.uiState.value.zones!!.isEmpty())
            assertTrue(server.store.geofences.all().isEmpty())
        }
    }
}
