package app.childhome

import android.os.Looper
import app.hilt.HiltApp
import helper.SettingsHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.rec
import testing.waitUntil
import testing.withBackend

/** C1: the child home lists the child's open and done tasks from the backend; the PIN check locks out. */
@RunWith(RobolectricTestRunner::class)
class ChildHomeViewModelBackendTest {

    private fun viewModel(): ChildHomeViewModel {
        val app = RuntimeEnvironment.getApplication() as HiltApp
        val c = app.component
        return ChildHomeViewModel(
            c.authRepository.get(), c.tasksApi.get(), c.analyticsApi.get(), c.reportsApi.get(), c.messagesApi.get(),
            c.requestsApi.get(), c.unblockRequestSender.get(), c.pinState.get(), c.prefs.get(), c.keyStoreHelper.get(),
            c.webSocketClient.get(), c.calendarRepository.get(), c.tasksRepository.get(), c.motifRepository.get(),
            c.settingsStore.get(), SettingsHelper(c.prefs.get()), c.activityTracker.get(), app, c.uninstallMissStore.get(),
        )
    }

    @Test
    fun tasksFromTheBackendFillOpenAndDoneLists() {
        withBackend { server ->
            val seeded = server.seed()
            server.store.tasks.insert(rec("organization_id" to seeded.orgId, "assigned_to" to seeded.childId, "title" to "Dishes", "status" to "todo", "hours" to 1))
            server.store.tasks.insert(rec("organization_id" to seeded.orgId, "assigned_to" to seeded.childId, "title" to "Homework", "status" to "approved", "hours" to 2))
            val prefs = (RuntimeEnvironment.getApplication() as HiltApp).component.prefs.get()
            prefs.edit().putString("api_key", seeded.deviceToken).putInt("child_id", seeded.childId).commit()

            val vm = viewModel()
            val deadline = System.currentTimeMillis() + 10_000
            while (vm.uiState.value.doneTasks.isEmpty() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }

            val state = vm.uiState.value
            assertEquals(listOf("Dishes"), state.openTasks.map { it.title })
            assertEquals(listOf("Homework"), state.doneTasks.map { it.title })
            assertEquals(2, state.hoursDone)
        }
    }

    @Test
    fun tasksThatFailedToLoadAreLoadedAgainByTheNextObserver() {
        withBackend { server ->
            val seeded = server.seed()
            server.store.tasks.insert(rec("organization_id" to seeded.orgId, "assigned_to" to seeded.childId, "title" to "Dishes", "status" to "todo"))
            val c = (RuntimeEnvironment.getApplication() as HiltApp).component
            c.prefs.get().edit().putString("api_key", "not-a-key").putInt("child_id", seeded.childId).commit()
            val tasks = c.tasksRepository.get()
            assertNull(runBlocking { withTimeoutOrNull(1000) { tasks.observePendingTasks().first() } })

            c.prefs.get().edit().putString("api_key", seeded.deviceToken).commit()
            assertEquals(listOf("Dishes"), runBlocking { tasks.observePendingTasks().first() }.map { it.title })
        }
    }

    @Test
    fun fifthWrongPinLocksOutEvenTheRightOne() {
        val prefs = (RuntimeEnvironment.getApplication() as HiltApp).component.prefs.get()
        // The legacy "<salt hex>:<PBKDF2 hex>" form of the PIN 1234 with the salt 0102.
        val spec = javax.crypto.spec.PBEKeySpec("1234".toCharArray(), byteArrayOf(1, 2), 10000, 256)
        val hash = javax.crypto.SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded.joinToString("") { "%02x".format(it) }
        prefs.edit().putString("agent_pin", "0102:$hash").commit()
        val vm = viewModel()

        repeat(4) { assertFalse(vm.verifyPin("0000")) }
        assertTrue(vm.verifyPin("1234"))
        repeat(5) { assertFalse(vm.verifyPin("0000")) }
        assertFalse(vm.verifyPin("1234"))
    }

    @Test
    fun homeShowsTasksAndUsageAndCompletesTasks() {
        withBackend { server ->
            val seeded = server.seed()
            val today = java.time.LocalDate.now().toString()
            server.store.usage.insert(rec("device_id" to seeded.deviceId, "date" to today, "package_name" to "com.game", "minutes" to 25))
            server.store.tasks.insert(rec("organization_id" to seeded.orgId, "assigned_to" to seeded.childId, "title" to "Dishes", "status" to "todo"))
            server.store.tasks.insert(rec("organization_id" to seeded.orgId, "assigned_to" to seeded.childId, "title" to "Read", "status" to "todo", "requires_approval" to false))
            val prefs = (RuntimeEnvironment.getApplication() as HiltApp).component.prefs.get()
            prefs.edit().putString("api_key", seeded.deviceToken).putInt("child_id", seeded.childId).putInt("device_id_int", seeded.deviceId).commit()

            val vm = viewModel()
            vm.refresh()
            waitUntil { vm.uiState.value.tasks.size == 2 }
            assertEquals(25, vm.uiState.value.screenTimeUsedMinutes)
            vm.uiState.value.tasks.forEach { vm.completeTask(it.id) }
            waitUntil { server.store.tasks.all().none { it["status"] == "todo" } }
            vm.refresh(false)
            waitUntil { vm.uiState.value.tasks.none { it.status == "todo" } }

            // Dishes needs a parent's approval and waits for it; Read needs none.
            assertEquals(mapOf("Dishes" to "completed", "Read" to "approved"), vm.uiState.value.tasks.associate { it.title to it.status })
        }
    }

    @Test
    fun messageOverTheSocketShowsAsUnread() {
        withBackend { server ->
            val seeded = server.seed()
            val component = (RuntimeEnvironment.getApplication() as HiltApp).component
            component.prefs.get().edit().putString("api_key", seeded.deviceToken).putInt("child_id", seeded.childId).putInt("device_id_int", seeded.deviceId).commit()
            val vm = viewModel()
            vm.refresh()
            vm.startLiveRefresh()
            waitUntil { !vm.uiState.value.isLoading && component.webSocketClient.get().state.value == com.welleren.service.DeviceWebSocketClient.State.CONNECTED }

            server.store.messages.insert(rec("child_id" to seeded.childId, "from_user_id" to seeded.parentId, "to_user_id" to seeded.childId, "text" to "Dinner"))
            server.sockets.queue("message", seeded.orgId, emptyMap(), null)
            waitUntil { vm.uiState.value.unreadMessages == 1 }

            assertEquals(1, vm.uiState.value.unreadMessages)
        }
    }
}
