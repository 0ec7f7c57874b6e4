package app.core

import android.os.Looper
import androidx.lifecycle.viewmodel.CreationExtras
import app.focus.FocusViewModel
import app.hilt.HiltApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.withBackend

/**
 * A view model built through ViewModelFactory (L2_2 -> ServiceFactory2) reaches the backend
 * stand-in with the token stored in the app prefs: the focus session it starts gets the server's id.
 */
@RunWith(RobolectricTestRunner::class)
class ViewModelFactoryBackendTest {

    @Test
    fun focusSessionStartsWithTheStoredToken() {
        withBackend { server ->
            val seeded = server.seed()
            (RuntimeEnvironment.getApplication() as HiltApp).component.prefs.get().edit()
                .putString("api_key", seeded.deviceToken).putInt("device_id_int", seeded.deviceId).commit()

            val vm = ViewModelFactory.create(FocusViewModel::class, CreationExtras.Empty)
            vm.startSession("deep", 25)

            // The reply resumes on the main looper: run it until the request has finished.
            val deadline = System.currentTimeMillis() + 5000
            while (vm.timerState.value.let { it.isSyncing || (it.activeSessionId == null && !it.syncError) } &&
                System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            assertFalse(vm.timerState.value.syncError)
            assertNotNull(vm.timerState.value.activeSessionId)
        }
    }
}
