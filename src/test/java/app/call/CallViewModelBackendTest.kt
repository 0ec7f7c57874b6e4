package app.call

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.diag.CallDiagUploader
import app.ralrelia.AuthRepository
import app.ralrelia.FamilyRepository
import com.welleren.data.api.ApiClient
import com.welleren.service.DeviceWebSocketClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.DataChannel
import stubs.backend.BackendServer
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch

/**
 * An outgoing call from the parent's phone (CallViewModel -> CallManager, over the device socket)
 * through the backend stand-in's call relay to the child, who answers with a peer of the WebRTC
 * stand-in: the call rings, is answered and connects.
 */
@RunWith(RobolectricTestRunner::class)
class CallViewModelBackendTest {
    private lateinit var server: BackendServer
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @Before
    fun start() {
        server = BackendServer.startLocal()
    }

    @After
    fun stop() {
        scope.cancel()
        server.stop()
    }

    @Test
    fun outgoingCallRingsIsAnsweredAndConnects() {
        val seeded = server.seed()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val api = ApiClient(server.baseUrl) { seeded.parentToken }
        val socket = DeviceWebSocketClient(api.webSocketUrl, api.okHttp, { seeded.parentToken }, scope)
        val auth = AuthRepository(context, context.getSharedPreferences("call-test", Context.MODE_PRIVATE))
        val manager = CallManager(context, socket, api.voipApi, auth, CallDiagUploader(context))
        val vm = CallViewModel(manager, socket, FamilyRepository(api.messagesApi, auth))

        val callee = Callee()
        api.okHttp.newWebSocket(Request.Builder().url(api.webSocketUrl).header("Authorization", "Bearer ${seeded.deviceToken}").build(), callee)
        assertTrue(callee.opened.await(5, java.util.concurrent.TimeUnit.SECONDS))

        vm.startCall(seeded.childId, "audio", "Child", null, null, true)

        waitFor { vm.uiState.value.callState == CallState.ACTIVE && manager.peerState.value == PeerConnection.PeerConnectionState.CONNECTED }
        assertEquals(CallState.ACTIVE, manager.callState.value)
        assertEquals(PeerConnection.IceConnectionState.CONNECTED, manager.iceConnectionState.value)
        assertNotNull(manager.remoteAudioTrack.value)
        assertEquals(PeerConnection.PeerConnectionState.CONNECTED, callee.pc!!.connectionState())
        assertEquals(seeded.parentId, callee.invite!!.getInt("caller_user_id"))
        assertEquals(manager.getCallIdOrNull(), callee.invite!!.getString("call_id"))

        vm.endCall()
        waitFor { callee.received.any { it.optString("type") == "call.end" } && manager.callState.value == CallState.IDLE }
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** The child's phone: answers the first call.incoming with a stand-in peer, without trickling ICE. */
    private class Callee : WebSocketListener() {
        val opened = CountDownLatch(1)
        val received = CopyOnWriteArrayList<JSONObject>()
        @Volatile var invite: JSONObject? = null
        @Volatile var pc: PeerConnection? = null
        private val gathered = CountDownLatch(1)

        override fun onOpen(webSocket: WebSocket, response: okhttp3.Response) {
            opened.countDown()
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val msg = JSONObject(text)
            received.add(msg)
            if (msg.optString("type") != "call.incoming" || invite != null) return
            invite = msg
            Thread { answer(webSocket, msg) }.start()
        }

        private fun answer(webSocket: WebSocket, msg: JSONObject) {
            PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(null).createInitializationOptions())
            val factory = PeerConnectionFactory.builder().createPeerConnectionFactory()
            val peer = factory.createPeerConnection(PeerConnection.RTCConfiguration(emptyList()), Observer())!!
            pc = peer
            peer.addTrack(factory.createAudioTrack("audio0", factory.createAudioSource(MediaConstraints())))
            val done = CountDownLatch(1)
            val sdp = object : SdpObserver {
                var created: SessionDescription? = null
                override fun onCreateSuccess(sdp: SessionDescription?) { created = sdp; done.countDown() }
                override fun onSetSuccess() = Unit
                override fun onCreateFailure(error: String?) = done.countDown()
                override fun onSetFailure(error: String?) = Unit
            }
            peer.setRemoteDescription(sdp, SessionDescription(SessionDescription.Type.OFFER, msg.getString("sdp_offer")))
            peer.createAnswer(sdp, MediaConstraints())
            done.await()
            peer.setLocalDescription(sdp, sdp.created)
            gathered.await()
            webSocket.send(JSONObject().put("type", "call.answer").put("call_id", msg.getString("call_id")).put("sdp_answer", peer.localDescription.description).toString())
        }

        private inner class Observer : PeerConnection.Observer {
            override fun onSignalingChange(newState: PeerConnection.SignalingState?) = Unit
            override fun onIceConnectionChange(newState: PeerConnection.IceConnectionState?) = Unit
            override fun onIceConnectionReceivingChange(receiving: Boolean) = Unit
            override fun onIceGatheringChange(newState: PeerConnection.IceGatheringState?) {
                if (newState == PeerConnection.IceGatheringState.COMPLETE) gathered.countDown()
            }
            override fun onIceCandidate(candidate: IceCandidate?) = Unit
            override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>?) = Unit
            override fun onAddStream(stream: MediaStream?) = Unit
            override fun onRemoveStream(stream: MediaStream?) = Unit
            override fun onDataChannel(dataChannel: DataChannel?) = Unit
            override fun onRenegotiationNeeded() = Unit
        }
    }
}
