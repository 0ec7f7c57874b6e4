package app.dashboard2

import app.hilt.HiltApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.signInParent
import testing.withBackend

/** fetchActivity publishes the summary and one row a day, and drops results for a period no longer shown. */
@RunWith(RobolectricTestRunner::class)
class ActivityHistoryViewModelBackendTest {

    @Test
    fun fetchActivityLoadsShownPeriodOnly() {
        withBackend { server ->
            val seeded = server.seed()
            val component = (RuntimeEnvironment.getApplication() as HiltApp).component
            signInParent(seeded, "child_id" to seeded.childId)
            val vm = ActivityHistoryViewModel(
                RuntimeEnvironment.getApplication(), component.authRepository.get(),
                component.activityHistoryApi.get(), component.familyNumbersApi.get()
            )
            vm.state.value = vm.state.value.copy(period = 7, byPerson = false)

            runBlocking { vm.fetchActivity(0, null, 7, false) }
            val shown = vm.state.value
            assertFalse(shown.loadFailed)
            assertNotNull(shown.summary)
            assertEquals(7, shown.daily.size)

            runBlocking { vm.fetchActivity(0, null, 30, false) }
            assertEquals(shown, vm.state.value)
        }
    }
}
