package app.dashboard2

import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.viewmodel.CreationExtras
import app.core.ViewModelFactory
import app.family.ui.RuleTransform
import app.hilt.HiltApp
import com.welleren.service.DeviceWebSocketClient
import com.welleren.service.WelleRenService
import com.welleren.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import stubs.backend.BackendServer
import stubs.backend.int
import stubs.backend.str
import testing.signInParent
import testing.waitUntil
import testing.withBackend
import java.time.Duration

/** Route location: locate now (a second request within the minute is refused with its message), adding, editing and deleting a zone, and the positions and zone events the phone reported (when its socket opens, at each new fix, in answer to Locate now). */
@RunWith(RobolectricTestRunner::class)
class GeofenceViewModelBackendTest {

    @Test
    fun locateNowThenRateLimitedAndDeleteZone() {
        withBackend { server ->
            val seeded = server.seed()
            val app = RuntimeEnvironment.getApplication()
            val vm = parentsView(seeded)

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
        val vm = parentsView(s)
        vm.submit(ZoneForm("", "School", 52.53, 13.41, 200, null, 600, false))
        waitUntil { vm.uiState.value.zones?.size == 2 }
        GeofenceActionLambda(vm, vm.uiState.value.zones!!.single { it.name == "School" }, 0)()
        RuleTransform(vm, 23)(vm.uiState.value.editingZone!!.copy(radiusMeters = 300))
        waitUntil { vm.uiState.value.zones?.any { it.radius_meters == 300 } == true }
        assertNull(vm.uiState.value.editingZone)
        assertEquals(listOf("Home" to 150, "School" to 300), server.store.geofences.all().map { it.str("name") to it.int("radius_meters") })
    }

    private val locations get() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java))
    private fun fix(lat: Double, lon: Double) = Location(LocationManager.NETWORK_PROVIDER).apply {
        latitude = lat; longitude = lon; time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
    }

    private fun parentsView(s: BackendServer.Seeded): GeofenceViewModel {
        signInParent(s, "selected_device_id" to s.deviceId)
        return ViewModelFactory.create(GeofenceViewModel::class, CreationExtras.Empty)
    }

    private var phone: WelleRenService? = null

    @After
    fun stopPhone() { phone?.onDestroy() }

    /** The phone paired as the seeded child's device, location on and allowed, and its service started as Android starts it. */
    private fun startPhone(s: BackendServer.Seeded): WelleRenService {
        val app = RuntimeEnvironment.getApplication() as HiltApp
        app.component.prefs.get().edit().putString("api_key", s.deviceToken).putInt("device_id_int", s.deviceId).commit()
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        return Robolectric.buildService(WelleRenService::class.java).create().get().also { phone = it }
    }

    @Test
    fun positionThePhoneSentWithItsStatusAndTheZoneItEntered() = withBackend { server ->
        val s = server.seed()
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(52.5201, 13.4049))
        startPhone(s)
        waitUntil { server.store.locations.all().isNotEmpty() }
        val vm = parentsView(s)
        vm.refresh()
        vm.loadActivity()
        waitUntil { vm.state.value.fixes.isNotEmpty() && !vm.uiState.value.activity.isNullOrEmpty() }
        assertEquals(52.5201, vm.state.value.fixes.single().latitude, 1e-9)
        assertEquals("Home" to "enter", vm.uiState.value.activity!!.single().let { it.geofence_name to it.event_type })
    }

    @Test
    fun eachNewFixWhileTheServiceRunsGoesUpWithTheZoneItLeft() = withBackend { server ->
        val s = server.seed()
        val phone = startPhone(s)
        waitUntil { phone.locationHandler.activeInterval > 0 && phone.webSocketManager.state.value == DeviceWebSocketClient.State.CONNECTED }
        locations.simulateLocation(fix(52.5201, 13.4049))
        waitUntil { server.store.locations.all().isNotEmpty() }
        ShadowSystemClock.advanceBy(Duration.ofMinutes(15))
        locations.simulateLocation(fix(52.53, 13.45))
        waitUntil { server.store.locations.all().size == 2 }
        val vm = parentsView(s)
        vm.refresh()
        vm.loadActivity()
        waitUntil { vm.state.value.fixes.size == 2 && vm.uiState.value.activity?.size == 2 }
        assertEquals(setOf(52.5201, 52.53), vm.state.value.fixes.map { it.latitude }.toSet())
        assertEquals(listOf("exit", "enter"), vm.uiState.value.activity!!.map { it.event_type })
    }

    @Test
    fun locateNowBringsThePositionThePhoneHasNow() = withBackend { server ->
        val s = server.seed()
        val phone = startPhone(s)
        waitUntil { phone.webSocketManager.state.value == DeviceWebSocketClient.State.CONNECTED }
        locations.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(52.53, 13.45))
        val vm = parentsView(s)
        runBlocking { locateNow(vm, s.deviceId) }
        waitUntil { server.store.locations.all().isNotEmpty() }
        vm.refresh()
        waitUntil { vm.state.value.fixes.isNotEmpty() }
        // The status the socket's opening sends may also carry this fix, when it reads it after it was set.
        assertEquals(listOf(52.53), vm.state.value.fixes.map { it.latitude }.distinct())
    }
}
