package app.dashboard2

import androidx.lifecycle.viewmodel.CreationExtras
import app.core.ViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.nowIso
import stubs.backend.rec
import stubs.backend.todayIso
import testing.signInParent
import testing.waitUntil
import testing.withBackend

/**
 * Routes reports and activity signed in as the parent, who has no child id of its own: they show the
 * child whose device the family has (or the parent selected), the period's minutes and the child's feed.
 */
@RunWith(RobolectricTestRunner::class)
class ParentActivityBackendTest {

    @Test
    fun reportsShowTheChildsWeek() {
        withBackend { server ->
            val seeded = server.seed()
            server.store.usage.insert(rec("device_id" to seeded.deviceId, "date" to todayIso(), "minutes" to 40))
            signInParent(seeded)
            val vm = ViewModelFactory.create(ActivityHistoryViewModel::class, CreationExtras.Empty)

            vm.selectPeriod(0, null, 7)
            waitUntil { !vm.state.value.isLoading && vm.state.value.totalMinutes > 0 }
            val s = vm.state.value
            assertFalse(s.loadFailed)
            assertEquals(7, s.daily.size)
            assertEquals(40, s.summary?.totalMinutes)
            assertEquals(40, s.totalMinutes)
        }
    }

    @Test
    fun activityFeedShowsTheSelectedChildsEvents() {
        withBackend { server ->
            val seeded = server.seed()
            server.store.activity.insert(rec("user_id" to seeded.childId, "device_id" to seeded.deviceId, "type" to "app_blocked", "title" to "YouTube", "created_at" to nowIso()))
            signInParent(seeded, "selected_device_id" to seeded.deviceId)
            val vm = ViewModelFactory.create(DeviceActivityViewModel::class, CreationExtras.Empty)

            waitUntil { !vm.state.value.isLoading }
            assertNull(vm.state.value.error)
            assertEquals(listOf("app_blocked"), vm.state.value.events.map { it.eventType })
        }
    }
}
