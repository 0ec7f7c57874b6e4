package app.dashboard2

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.SavedStateHandle
import app.core.ViewModelFactory
import app.di.ServiceFactory2
import app.di.ServiceModule
import app.hilt.HiltApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.backend.BackendServer
import stubs.backend.bool
import stubs.backend.int
import stubs.backend.rec
import stubs.backend.str
import stubs.backend.todayIso
import testing.signInParent
import testing.waitUntil
import testing.withBackend

/** The parent dashboard (DashboardViewModel, as parent_dashboard gets it) against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ParentDashboardBackendTest {

    private fun signInParent(server: BackendServer) = server.seed().also {
        signInParent(it)
    }

    @Test
    fun dashboardLoadsBothChildrenWithTheirUsage() {
        withBackend { server ->
            val seeded = signInParent(server)
            val second = server.store.addUser("Second", "child", seeded.orgId)
            val device = server.store.addDevice(second.int("id")!!, "Second's tablet")
            server.store.usage.insert(rec("device_id" to seeded.deviceId, "date" to todayIso(), "minutes" to 30))
            server.store.usage.insert(rec("device_id" to device.int("id"), "date" to todayIso(), "minutes" to 75))

            val vm = ViewModelFactory.create(DashboardViewModel::class, CreationExtras.Empty)
            val job = vm.refresh()
            waitUntil { job.isCompleted }

            val state = vm.state.value
            assertNull(state.error)
            assertEquals(listOf("Child's phone", "Second's tablet"), state.devices.map { it.label })
            assertEquals(mapOf("Child" to 1800, "Second" to 4500), state.overview!!.children.associate { it.name to it.today_seconds })
            assertEquals("1 h 45 min", state.usageToday)
        }
    }

    @Test
    fun safeSearchOnThenOffAndAConflictShowsItsMessage() {
        withBackend { server ->
            val seeded = signInParent(server)
            val vm = ViewModelFactory.create(DashboardViewModel::class, CreationExtras.Empty)
            fun set(on: Boolean): String? = vm.setSafeSearch(on).let { job -> waitUntil { job.isCompleted }; vm.state.value.lastError }

            assertNull(set(true))
            assertEquals("adults", server.store.orgs.require(seeded.orgId).str("safe_search"))
            assertEquals(RuntimeEnvironment.getApplication().getString(com.welleren.R.string.devices2_safe_search_409), set(true))
            assertNull(set(false))
            assertEquals("off", server.store.orgs.require(seeded.orgId).str("safe_search"))
        }
    }

    @Test
    fun safeSearchSwitchShowsTheServersModeAndTurnsItOff() {
        withBackend { server ->
            val seeded = signInParent(server)
            server.store.orgs.require(seeded.orgId)["safe_search"] = "adults"
            val vm = ViewModelFactory.create(DashboardViewModel::class, CreationExtras.Empty)
            vm.refresh().let { job -> waitUntil { job.isCompleted } }
            assertEquals("adults", vm.repository.mode.value)

            vm.setSafeSearch(false).let { job -> waitUntil { job.isCompleted } }
            assertNull(vm.state.value.lastError)
            assertEquals("off", vm.repository.mode.value)
            assertEquals("off", server.store.orgs.require(seeded.orgId).str("safe_search"))
        }
    }

    @Test
    fun aCompletedTaskIsApprovedFromTheDashboardAndASecondApprovalIsRefused() {
        withBackend { server ->
            val seeded = signInParent(server)
            val task = server.store.tasks.insert(rec("organization_id" to seeded.orgId, "assigned_to" to seeded.childId, "title" to "Tidy up", "status" to "completed", "coins" to 5))
            val vm = ViewModelFactory.create(DashboardViewModel::class, CreationExtras.Empty)
            vm.refresh().let { job -> waitUntil { job.isCompleted } }
            assertEquals(listOf("Tidy up"), vm.state.value.entries.map { it.title })

            vm.approveTask(task.int("id")!!).let { job -> waitUntil { job.isCompleted } }
            assertEquals(emptyList<OrgTask>(), vm.state.value.entries)
            assertEquals("approved", server.store.tasks.require(task.int("id")).str("status"))
            assertNull(vm.state.value.error)

            vm.approveTask(task.int("id")!!).let { job -> waitUntil { job.isCompleted } }
            assertNotNull(vm.state.value.error)
        }
    }

    @Test
    fun childDetailLocksTheDeviceOnTheStandIn() {
        withBackend { server ->
            val seeded = signInParent(server)
            val component = (RuntimeEnvironment.getApplication() as HiltApp).component
            val args = SavedStateHandle(mapOf("userId" to seeded.childId, "device" to seeded.deviceId))
            val vm = ServiceFactory2(component, ServiceModule(component, args), 10).get() as ParentDashboardViewModel
            vm.retry()
            waitUntil { !vm.state.value.loading }
            assertEquals(seeded.deviceId, vm.state.value.device?.id)

            val job = vm.lockDevice()
            waitUntil { job.isCompleted }
            assertEquals(true, server.store.devices.require(seeded.deviceId).bool("locked"))
            assertEquals("Lock: sent", vm.state.value.message)
            assertEquals(true, vm.state.value.locked)
        }
    }

    @Test
    fun requireVpnAlreadySetOnTheStandInIsTurnedOff() {
        withBackend { server ->
            val seeded = signInParent(server)
            server.store.users.require(seeded.childId)["require_vpn"] = true
            val component = (RuntimeEnvironment.getApplication() as HiltApp).component
            val vm = ServiceFactory2(component, ServiceModule(component, SavedStateHandle(mapOf("userId" to seeded.childId))), 10).get() as ParentDashboardViewModel
            vm.retry()
            waitUntil { vm.state.value.device != null && !vm.state.value.loading }
            assertEquals(true, vm.state.value.requireVpnState)

            vm.toggleFeature("require_vpn")
            waitUntil { server.store.users.require(seeded.childId).bool("require_vpn") == false }
            assertEquals(false, vm.state.value.requireVpnState)
        }
    }
}
