package app.call

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.call.ui.CallOverlay
import app.diag.CallDiagUploader
import app.hilt.HiltApp
import app.ralrelia.AuthRepository
import app.ralrelia.FamilyRepository
import com.welleren.R
import com.welleren.data.api.ApiClient
import com.welleren.service.DeviceWebSocketClient
import com.welleren.service.IncomingCallActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.BackendServer
import stubs.backend.str
import testing.withBackend

/**
 * Two devices on the stand-in: the parent calls from the call screen (a CallRequestBus request),
 * the child's phone rings with IncomingCallActivity and accepts, both are in the call, the parent
 * hangs up and both return to idle. A rejected call ends as rejected, a caller hanging up stops the
 * ringing, a ringing screen rebuilt after its process ended fetches the offer from the server and
 * answers it, and a call to a device that is offline ends as unavailable.
 */
@RunWith(RobolectricTestRunner::class)
class CallBetweenDevicesTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() = scope.cancel()

    /** One device: its own socket, call manager and call screen state, signed in with [token]. */
    private inner class Phone(server: BackendServer, token: String, name: String, deviceId: Int?) {
        val api = ApiClient(server.baseUrl) { token }
        val socket = DeviceWebSocketClient(api.webSocketUrl, api.okHttp, { token }, scope)
        val auth = AuthRepository(app, app.getSharedPreferences(name, Context.MODE_PRIVATE).also { p ->
            p.edit().putString(AuthRepository.KEY_TOKEN, token).apply { deviceId?.let { putInt("device_id_int", it) } }.commit()
        })
        val manager = CallManager(app, socket, api.voipApi, auth, CallDiagUploader(app))
        val vm = CallViewModel(manager, socket, FamilyRepository(api.messagesApi, auth))
    }

    @Test
    fun childAcceptsTheParentsCallAndBothEndWhenTheParentHangsUp() = withBackend { server ->
        val seeded = server.seed()
        val parent = Phone(server, seeded.parentToken, "parent", null)
        val child = Phone(server, seeded.deviceToken, "child", seeded.deviceId)
        assertTrue(runBlocking { child.socket.awaitConnected(5000) })
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        screen.setContent { CallOverlay(parent.vm) }
        waitFor { CallRequestBus.requests.subscriptionCount.value > 0 }

        CallRequestBus.sendRequest(seeded.childId, "Child", "audio")
        waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == IncomingCallActivity::class.java.name }
        Robolectric.buildActivity(IncomingCallActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        compose.onNodeWithText("Child").assertExists()
        compose.onNodeWithText("Parent").assertExists()
        compose.onNodeWithText(app.getString(R.string.call_accept)).performClick()

        fun states() = setOf(parent.manager.callState.value, child.manager.callState.value, parent.vm.uiState.value.callState, child.vm.uiState.value.callState)
        waitFor { states() == setOf(CallState.ACTIVE) }
        compose.onNodeWithText(app.getString(R.string.call_hang_up)).performClick()
        waitFor { states() == setOf(CallState.IDLE) }
        assertEquals("ended", server.store.calls.all().single().str("status"))
    }

    @Test
    fun aRejectedCallEndsAsRejectedAndACallerGivingUpStopsTheRinging() = withBackend { server ->
        val seeded = server.seed()
        val parent = Phone(server, seeded.parentToken, "parent", null)
        val child = Phone(server, seeded.deviceToken, "child", seeded.deviceId)
        assertTrue(runBlocking { child.socket.awaitConnected(5000) })
        fun ring(): IncomingCallActivity {
            parent.vm.startCall(seeded.childId, "audio", "Child", null, null, true)
            waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == IncomingCallActivity::class.java.name }
            return Robolectric.buildActivity(IncomingCallActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        }
        ring()
        compose.onNodeWithText(app.getString(R.string.call_reject)).performClick()
        waitFor { parent.vm.uiState.value.callState == CallState.ENDED }
        assertEquals("rejected", parent.vm.uiState.value.errorText)

        val ringing = ring()
        parent.vm.endCall()
        waitFor { ringing.isFinishing }
    }

    @Test
    fun aRingingScreenRebuiltAfterARestartFetchesTheOfferAndAccepts() = withBackend { server ->
        val seeded = server.seed()
        val parent = Phone(server, seeded.parentToken, "parent", null)
        // The child's phone before its process ended: its socket takes the ring, then goes.
        val before = ApiClient(server.baseUrl) { seeded.deviceToken }.let { DeviceWebSocketClient(it.webSocketUrl, it.okHttp, { seeded.deviceToken }, scope) }
        before.connect()
        assertTrue(runBlocking { before.awaitConnected(5000) })
        parent.vm.startCall(seeded.childId, "audio", "Child", null, null, true)
        waitFor { parent.vm.uiState.value.callState == CallState.RINGING_OUT }
        before.disconnect()
        val component = (app as HiltApp).component
        component.prefs.get().edit().putString(AuthRepository.KEY_TOKEN, seeded.deviceToken).putInt("device_id_int", seeded.deviceId).commit()
        val child = component.callManager.get()
        component.webSocketClient.get().connect()
        assertTrue(runBlocking { component.webSocketClient.get().awaitConnected(5000) })

        val callId = server.store.calls.all().single().str("call_id")
        // Read and tapped without waiting for Compose to idle: the ringing screen animates while it rings.
        val ringing = Robolectric.buildActivity(IncomingCallActivity::class.java, Intent(app, IncomingCallActivity::class.java).putExtra(IncomingCallActivity.EXTRA_CALL_ID, callId)).setup().get()
        waitFor { "Parent" in com.welleren.screenText(ringing) }
        com.welleren.tap(ringing, app.getString(R.string.call_accept))
        waitFor { parent.manager.callState.value == CallState.ACTIVE && child.callState.value == CallState.ACTIVE }
        child.hangUp("hangup")
        waitFor { parent.manager.callState.value == CallState.IDLE && child.callState.value == CallState.IDLE }
    }

    @Test
    fun aCallToAnOfflineDeviceEndsUnavailable() = withBackend { server ->
        val seeded = server.seed()
        val parent = Phone(server, seeded.parentToken, "parent", null)
        parent.vm.startCall(seeded.childId, "audio", "Child", null, null, true)
        waitFor { parent.vm.uiState.value.callState == CallState.ENDED }
        assertEquals("unavailable", parent.vm.uiState.value.errorText)
        assertEquals("unavailable", server.store.calls.all().single().str("status"))
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
