package app.dashboard2

import app.calllog.L2_2
import app.hilt.HiltApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.signInParent
import testing.waitUntil
import testing.withBackend

/** P8: study mode of the selected child loads from the server and is turned on there, on the profile the child's side reads. */
@RunWith(RobolectricTestRunner::class)
class StudyModeBackendTest {

    @Test
    fun turnStudyModeOn() {
        withBackend { server ->
            val seeded = server.seed()
            val component = (RuntimeEnvironment.getApplication() as HiltApp).component
            signInParent(seeded)
            component.deviceFilter.get().select(seeded.deviceId)
            val vm = L2_2.a(AppUsageViewModel::class.java) as AppUsageViewModel
            vm.refresh(seeded.orgId)
            waitUntil { !vm.state.value.loading }
            assertEquals(false, vm.state.value.studyMode)
            assertTrue(vm.state.value.appList.isNotEmpty())

            vm.setStudyMode(seeded.orgId, true)
            waitUntil { vm.state.value.studyMode }
            assertEquals(null, vm.state.value.error)

            val reloaded = L2_2.a(AppUsageViewModel::class.java) as AppUsageViewModel
            reloaded.refresh(seeded.orgId)
            waitUntil { !reloaded.state.value.loading }
            assertEquals(true, reloaded.state.value.studyMode)

            // The child's side reads its profile on its device.
            component.prefs.get().edit().putString("api_key", seeded.deviceToken).putInt("child_id", seeded.childId).putInt("device_id_int", seeded.deviceId).commit()
            val child = app.childhome.StudyModeViewModel(component.authRepository.get(), component.studyModeApi.get(), RuntimeEnvironment.getApplication())
            kotlinx.coroutines.runBlocking { child.refresh() }
            assertEquals(true, child.state.value.enabled)
        }
    }
}
