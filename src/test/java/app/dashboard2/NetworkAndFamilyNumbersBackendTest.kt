package app.dashboard2

import androidx.lifecycle.viewmodel.CreationExtras
import app.core.ViewModelFactory
import app.hilt.HiltApp
import com.welleren.service.DeviceCommand
import com.welleren.service.connectivity.ConnectivityAction2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.signInParent
import testing.waitUntil
import testing.withBackend

/** Routes network and family_numbers (and the family numbers of the reports' ActivityHistoryViewModel) for the selected device. */
@RunWith(RobolectricTestRunner::class)
class NetworkAndFamilyNumbersBackendTest {

    @Test
    fun networkShowsTheConnectivityEventThePhonePosted() = withBackend { server ->
        val s = server.seed()
        val component = (RuntimeEnvironment.getApplication() as HiltApp).component
        component.prefs.get().edit().putString("api_key", s.deviceToken).putInt("device_id_int", s.deviceId).commit()
        component.tamperReporter.get().recordConnectivityEvent(DeviceCommand.UNINSTALL, ConnectivityAction2("radio_silence"), 1_700_000_000_000)
        waitUntil { server.store.t("tamper_events").all().isNotEmpty() }
        signInParent(s, "selected_device_id" to s.deviceId)
        val vm = ViewModelFactory.create(NetworkViewModel::class, CreationExtras.Empty)
        waitUntil { !vm.state.value.isLoading }
        val event = vm.state.value.events.single()
        assertEquals(listOf("uninstall", "radio_silence", "2023-11-14T22:13:20Z"), listOf(event.action_key, event.note, event.occurred_at))
    }

    @Test
    fun familyNumbersOfTheSelectedChild() = withBackend { server ->
        val s = server.seed()
        signInParent(s, "selected_device_id" to s.deviceId)
        val vm = ViewModelFactory.create(FamilyNumbersViewModel::class, CreationExtras.Empty)
        val history = ViewModelFactory.create(ActivityHistoryViewModel::class, CreationExtras.Empty)
        history.selectPeriod(0, null)
        waitUntil { vm.numbers.value != null && history.state.value.familyNumbers != null }
        assertEquals(listOf("Parent", "Grandma"), vm.numbers.value!!.map { it.name })
        assertEquals(listOf("+15550100", "+15550102"), history.state.value.familyNumbers)
    }
}
