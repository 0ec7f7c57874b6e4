package app.dashboard2

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import app.calllog.HistoryScreen
import com.welleren.R
import org.junit.Rule
import org.robolectric.Robolectric
import androidx.lifecycle.viewmodel.CreationExtras
import app.core.ViewModelFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.rec
import testing.signInParent
import testing.waitUntil
import testing.withBackend

/** Route calls_sms: the calls and SMS the child's device reported, the next page, and a search that narrows them. */
@RunWith(RobolectricTestRunner::class)
class CallLogViewModelBackendTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun historyPagesAndSearchNarrows() {
        withBackend { server ->
            val seeded = server.seed()
            // The seed holds one call and one SMS; 119 more calls make a second page of calls.
            for (i in 1..119) {
                server.store.t("call_log").insert(rec("device_id" to seeded.deviceId, "phone_number" to "+1555${1000 + i}", "call_type" to "outgoing", "timestamp" to "2026-01-01T00:00:00Z"))
            }
            signInParent(seeded, "selected_device_id" to seeded.deviceId)
            val vm = ViewModelFactory.create(CallLogViewModel::class, CreationExtras.Empty)

            vm.load()
            waitUntil { !vm.state.value.isLoading }
            assertEquals(101, vm.state.value.entries.size)
            assertTrue(vm.state.value.hasMoreCalls)
            assertFalse(vm.state.value.hasMoreSms)

            vm.loadMore()
            waitUntil { !vm.state.value.loadingMore }
            assertEquals(121, vm.state.value.entries.size)
            assertFalse(vm.state.value.hasMoreCalls)

            // The route's search field narrows the list to the entries that match.
            val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            activity.setContent { HistoryScreen(onBack = {}, viewModel = vm) }
            waitUntil { !vm.state.value.isLoading }
            compose.onNodeWithText("+15550101").assertExists()
            compose.onNodeWithText(activity.getString(R.string.monitor_search)).performTextInput("1119")
            compose.waitForIdle()
            compose.onNodeWithText("+15550101").assertDoesNotExist()
            compose.onNodeWithText("+15551119").assertExists()
        }
    }
}
