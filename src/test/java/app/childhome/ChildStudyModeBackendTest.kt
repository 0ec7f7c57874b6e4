package app.childhome

import androidx.lifecycle.viewModelScope
import app.hilt.HiltApp
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.waitUntil
import testing.withBackend

/** C5: the child turns study mode on and the server keeps it. */
@RunWith(RobolectricTestRunner::class)
class ChildStudyModeBackendTest {

    @Test
    fun childTurnsStudyModeOn() {
        withBackend { server ->
            val seeded = server.seed()
            val app = RuntimeEnvironment.getApplication() as HiltApp
            val c = app.component
            c.prefs.get().edit().putString("api_key", seeded.deviceToken).putInt("child_id", seeded.childId).putInt("device_id_int", seeded.deviceId).commit()
            val vm = StudyModeViewModel(c.authRepository.get(), c.studyModeApi.get(), app)

            var before: Boolean? = null
            vm.viewModelScope.launch { vm.refresh(); before = vm.state.value.enabled; applyStudyMode(vm, true) }
            waitUntil { vm.state.value.enabled || vm.state.value.error != null }

            assertEquals(false, before)

            assertEquals(true, server.store.t("study_mode").all().single()["active"])
        }
    }
}
