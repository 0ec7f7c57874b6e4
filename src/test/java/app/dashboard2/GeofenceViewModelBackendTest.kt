package app.dashboard2

import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.lifecycle.viewmodel.CreationExtras
import app.core.ViewModelFactory
import app.family.ui.RuleTransform
import app.hilt.HiltApp
import com.welleren.service.WelleRenService
import com.welleren.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.int
import stubs.backend.str
import testing.signInParent
import testing.waitUntil
import testing.withBackend

/** Route location: locate now (a second request within the minute is refused with its message), adding, editing and deleting a zone, and the positions and zone events the phone reported. */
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

    @Test
    fun zoneAddedThenEditedThroughTheEditorForm() = withBackend { server ->
        val s = server.seed()
        signInParent(s, "selected_device_id" to s.deviceId)
        val vm = ViewModelFactory.create(GeofenceViewModel::class, CreationExtras.Empty)
        vm.submit(ZoneForm("", "School", 52.53, 13.41, 200, null, 600, false))
        waitUntil { vm.uiState.value.zones?.size == 2 }
        GeofenceActionLambda(vm, vm.uiState.value.zones!!.single { it.name == "School" }, 0)()
        RuleTransform(vm, 23)(vm.uiState.value.editingZone!!.copy(radiusMeters = 300))
        waitUntil { vm.uiState.value.zones?.any { it.radius_meters == 300 } == true }
        assertNull(vm.uiState.value.editingZone)
        assertEquals(listOf("Home" to 150, "School" to 300), server.store.geofences.all().map { it.str("name") to it.int("radius_meters") })
    }

    @Test
    fun positionThePhoneSentWithItsStatusAndTheZoneItEntered() = withBackend { server ->
        val s = server.seed()
        val app = RuntimeEnvironment.getApplication() as HiltApp
        app.component.prefs.get().edit().putString("api_key", s.deviceToken).putInt("device_id_int", s.deviceId).commit()
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 52.5201; longitude = 13.4049; time = System.currentTimeMillis() })
        Robolectric.buildService(WelleRenService::class.java).create()
        waitUntil { server.store.locations.all().isNotEmpty() }
        signInParent(s, "selected_device_id" to s.deviceId)
        val vm = ViewModelFactory.create(GeofenceViewModel::class, CreationExtras.Empty)
        vm.refresh()
        vm.loadActivity()
        waitUntil { vm.state.value.fixes.isNotEmpty() && !vm.uiState.value.activity.isNullOrEmpty() }
        assertEquals(52.5201, vm.state.value.fixes.single().latitude, 1e-9)
        assertEquals("Home" to "enter", vm.uiState.value.activity!!.single().let { it.geofence_name to it.event_type })
    }
}
