package app.dashboard2

import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.core.ViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.coroutines.launch
import stubs.backend.BackendServer
import stubs.backend.int
import stubs.backend.rec
import stubs.backend.str
import testing.signInParent
import testing.waitUntil
import testing.withBackend

/** Signs the seeded parent in (token and family in the app prefs). */
internal fun parentSignedIn(server: BackendServer): BackendServer.Seeded = server.seed().also {
    signInParent(it)
}


@RunWith(RobolectricTestRunner::class)
class TasksAndRequestsBackendTest {

    @Test
    fun parentApprovesAndDeniesRequests() {
        withBackend { server ->
            val s = parentSignedIn(server)
            val (time, app) = synchronized(server.lock) {
                listOf(rec("type" to "extra_time", "requested_minutes" to 30), rec("type" to "app_unblock", "app_name" to "Reader")).map {
                    server.store.requests.insert(it.also { r -> r["status"] = "pending"; r["user_id"] = s.childId; r["organization_id"] = s.orgId }).int("id")!!
                }
            }
            val vm = ViewModelFactory.create(RequestsViewModel::class, CreationExtras.Empty)
            waitUntil { vm.uiState.value.items.size == 2 }
            val items = vm.uiState.value.items.associateBy { it.id }
            // One decision after the other, as a parent taps them: a refresh that overtakes a denial in flight lists it again.
            vm.viewModelScope.launch(block = RequestDecisionJob(vm, items[app], false))
            waitUntil { server.store.requests[app]?.str("status") == "denied" }
            vm.viewModelScope.launch(block = RequestDecisionJob(vm, items[time], true))
            waitUntil { server.store.requests[app]?.str("status") == "denied" && server.store.requests[time]?.str("status") == "approved" && vm.uiState.value.items.isEmpty() }
            assertEquals(30, server.store.requests[time]?.int("granted_minutes"))
            assertEquals("denied", server.store.requests[app]?.str("status"))
            assertTrue(vm.uiState.value.items.isEmpty())
        }
    }

    @Test
    fun parentApprovesACompletedTask() {
        withBackend { server ->
            val s = parentSignedIn(server)
            val id = synchronized(server.lock) {
                server.store.tasks.insert(rec("title" to "Tidy up", "status" to "completed", "requires_approval" to true, "coins" to 5,
                    "assigned_to" to s.childId, "organization_id" to s.orgId)).int("id")!!
            }
            val vm = ViewModelFactory.create(TasksViewModel::class, CreationExtras.Empty)
            vm.load()
            waitUntil { vm.uiState.value.tasks.isNotEmpty() }
            assertTrue(vm.uiState.value.tasks.single().awaitingApproval)
            vm.approve(id)
            waitUntil { vm.uiState.value.tasks.singleOrNull()?.status == "approved" }
            assertEquals("approved", vm.uiState.value.tasks.single().status)
            assertEquals(5, server.store.balance(s.childId))
        }
    }
}
