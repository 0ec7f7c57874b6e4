package app.focus

import android.os.Looper
import app.hilt.HiltApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.logAction
import testing.signInParent
import testing.withBackend

/** The action log screen loads the account's entries and the week's count from the server. */
@RunWith(RobolectricTestRunner::class)
class ActionLogViewModelBackendTest {

    @Test
    fun refreshLoadsEntriesAndWeek() {
        withBackend { server ->
            val seeded = server.seed()
            server.store.logAction(seeded.parentId, null, "cancel", null)
            val component = (RuntimeEnvironment.getApplication() as HiltApp).component
            signInParent(seeded)
            val vm = ActionLogViewModel(component.selfBlockingRepository.get(), RuntimeEnvironment.getApplication())

            vm.refresh()
            val deadline = System.currentTimeMillis() + 10_000
            while (vm.state.value.isLoading && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }

            val state = vm.state.value
            assertNull(state.loadError)
            assertEquals(listOf("cancel"), state.items.map { it.action })
            assertEquals(1, state.total)
            assertEquals(1, state.week?.total)
        }
    }
}
