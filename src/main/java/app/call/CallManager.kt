/*
 * Runs one WebRTC voice or video call at a time over the device socket. For an outgoing call it
 * builds a peer connection, creates an offer and sends call.invite. For an accepted call it
 * applies the caller's offer and sends call.answer. Both paths first build the shared
 * PeerConnectionFactory once through initPeerFactory, and they reach releaseCallResources and
 * scheduleCleanup when a step fails after they start. An empty callId means no call is in
 * progress. Remote ICE candidates are held per call id in iceBuffer until a connection exists,
 * then in iceCandidateQueue until the remote description is set. Each step is appended to call.log
 * in filesDir.
 */
package app.call

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.audiofx.AcousticEchoCanceler
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import androidx.core.content.ContextCompat
import app.device.CodeMapper
import app.calllog.IncomingCallParser
import app.childhome.EventHandler
import app.diag.CallDiagUploader
import app.hooks.StepLogHook
import app.ice.EarlyIceBuffer
import app.ralrelia.AuthRepository
import com.welleren.calls.CallForegroundService
import com.welleren.data.api.VoipApi
import com.welleren.service.DeviceWebSocketClient
import com.welleren.service.IncomingCallActivity
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import org.webrtc.AudioSource
import org.webrtc.AudioTrack
import org.webrtc.Camera1Enumerator
import org.webrtc.Camera2Enumerator
import org.webrtc.CameraEnumerator
import org.webrtc.CameraVideoCapturer
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.ExternalAudioProcessingFactory
import org.webrtc.IceCandidate
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RtpSender
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription
import org.webrtc.SurfaceTextureHelper
import org.webrtc.VideoSource
import org.webrtc.VideoTrack
import org.webrtc.audio.JavaAudioDeviceModule
import java.io.File
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CallManager @Inject constructor(
    @ApplicationContext @JvmField val context: Context,
    internal val webSocketManager: DeviceWebSocketClient,
    internal val voipApi: VoipApi,
    private val authRepository: AuthRepository,
    private val callDiagUploader: CallDiagUploader,
) {

    /**
     * The init block logs every value of this flow. hangUp and acceptIncoming move it through
     * transition(CallEvent); other paths assign states directly.
     */
    val callState = MutableStateFlow(CallState.IDLE)
    /**
     * These three connection states are null between calls; releaseCallResources resets them.
     */
    val iceConnectionState = MutableStateFlow<PeerConnection.IceConnectionState?>(null)
    val negotiationState = MutableStateFlow<PeerConnection.SignalingState?>(null)
    val peerState = MutableStateFlow<PeerConnection.PeerConnectionState?>(null)
    /**
     * This is cleared when startOutgoing or acceptIncoming begins. It holds "start_failed:
     * <reason>" or "accept_aborted: <decision>" when a start ends early.
     */
    val startError = MutableStateFlow<String?>(null)
    /**
     * This holds "audio" or "video". Code compares media against "video" and treats any other
     * value as audio.
     */
    val mediaTypeState = MutableStateFlow("audio")
    /** The other side's tracks, as PeerListener receives them. */
    val remoteAudioTrack = MutableStateFlow<AudioTrack?>(null)
    val remoteVideoTrack = MutableStateFlow<VideoTrack?>(null)

    /** The call is up (both sides joined). */
    internal val isConnected: Boolean get() = callState.value == CallState.ACTIVE

    /**
     * initPeerFactory installs its captureProcessor as the capture post-processing hook and its
     * renderProcessor as the render pre-processing hook.
     */
    private val audioHooks = CallMetrics()
    /**
     * This is a fresh UUID for an outgoing call, or the invite's id for an accepted call.
     * releaseCallResources resets it to "". Both start paths compare it to "" to detect a hang-up
     * during fetchIceServers.
     */
    @Volatile internal var callId: String = ""
    internal val callIdValue: String get() = callId
    /**
     * This is true only when the call's media is "video". enterCallAudioMode logs it as the
     * speakerphone flag.
     */
    @Volatile private var videoCall = false
    /** The speaker, rather than the earpiece, carries the call (video calls start on it). */
    @JvmField @Volatile var speakerOn = false
    /**
     * The capture objects, tracks and sources are kept so that releaseCallResources can stop and
     * dispose them. Each is null when the call has no such object.
     */
    private var cameraCapturer: CameraVideoCapturer? = null
    private var surfaceTextureHelper: SurfaceTextureHelper? = null
    @JvmField @Volatile var localVideoTrack: VideoTrack? = null
    @JvmField @Volatile var localAudioTrack: AudioTrack? = null
    private var videoSource: VideoSource? = null
    private var audioSource: AudioSource? = null
    /**
     * This is built once by initPeerFactory and reused across calls. It is null before
     * initialization or after a failed build.
     */
    @Volatile private var peerConnectionFactory: PeerConnectionFactory? = null
    private var audioDeviceModule: JavaAudioDeviceModule? = null
    private var audioProcessingFactory: ExternalAudioProcessingFactory? = null
    /**
     * This stays null until a factory has been built and is set to false afterwards.
     */
    @Volatile private var hwAecEnabled: Boolean? = null
    /**
     * The preferences file is opened on first use, under the name packageName + "_preferences".
     */
    private val prefsLazy: Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }
    /**
     * initPeerFactory creates this. It is null if video codec setup failed, and then
     * addLocalTracks stops before any camera setup.
     */
    @JvmField var eglBase: EglBase? = null

    /**
     * acceptIncoming assigns this while holding the iceBuffer lock. That way handleIceCandidate
     * sees either no connection, so it buffers the candidate, or the connection.
     */
    @Volatile internal var peerConnection: PeerConnection? = null
    private val statsSamples = ArrayList<Any>()
    /**
     * This is -1.0 until the audio module delivers samples. Afterwards it is the last buffer's
     * peak absolute sample divided by 32768, so it lies between 0.0 and 1.0.
     */
    @Volatile internal var micLevel = -1.0
    /**
     * The watchdog's clock reads SystemClock.elapsedRealtime, which is monotonic and keeps
     * counting through deep sleep. setWatchdogEnabled starts and stops its thread.
     */
    private val watchdog = CallWatchdog { SystemClock.elapsedRealtime() }.also { it.owner = CallEventHandler2(this, 0) }
    /**
     * This holds per-call-id candidates that arrive before any PeerConnection exists. The object
     * also serves as the lock shared by acceptIncoming and handleIceCandidate.
     */
    private val iceBuffer = EarlyIceBuffer()
    /**
     * This holds candidates for the current connection that arrive before setRemoteDescription.
     * flushIceBuffer empties it, and releaseCallResources clears it.
     */
    private val iceCandidateQueue = ConcurrentLinkedQueue<IceCandidate>()
    /**
     * This is passed to createCapturer and receives the camera capturer's events.
     */
    private val capturerListener = CameraEventsRelay(this)
    /**
     * The worker runs on a single daemon thread, so queued disposals run one after another in
     * submission order. It never blocks the caller, and it does not keep the process alive.
     */
    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "CallManagerWorker").also { it.isDaemon = true } }
    /**
     * This scope lives as long as the singleton and runs its coroutines on the IO dispatcher.
     * Nothing here cancels the scope as a whole.
     */
    internal val scope = CoroutineScope(Dispatchers.IO)
    /**
     * This is true once the connection is limited to relay candidates, whether because of a VPN,
     * the invite, or startRelayFallback. forceRelayIfNeeded checks it so it does not switch twice.
     */
    @Volatile private var forceRelay = false
    /**
     * This one-shot guard makes startRelayFallback act at most once per call. A new call and
     * releaseCallResources reset it.
     */
    @Volatile internal var relayFallbackStarted = false
    /**
     * Once this is true, handleIceCandidate adds candidates directly instead of queuing them. It
     * also decides whether forceRelayIfNeeded asks for an ICE restart.
     */
    @Volatile internal var remoteDescriptionSet = false
    @Volatile internal var remoteDisplayName: String? = null
    @Volatile internal var remoteAvatar: String? = null
    @Volatile internal var remoteColor: String? = null

    /**
     * The configuration is kept so that startRelayFallback can switch its transport type to RELAY
     * and reapply it to the live connection.
     */
    internal var rtcConfig: PeerConnection.RTCConfiguration? = null
    /**
     * createPeerConnection replaces this with a new deferred for each connection. startOutgoing
     * waits up to 3 s on it through CallJobAwaiter.
     */
    @Volatile internal var iceGatheringDone: CompletableDeferred<Unit>? = null
    /** The job CallJobAwaiter joins: ICE gathering of the current offer. */
    internal val mediaSession: Job? get() = iceGatheringDone

    /**
     * releaseCallResources cancels this job. startStatsPolling cancels it before starting a new
     * one.
     */
    private var statsJob: Job? = null

    /**
     * enterCallAudioMode captures these before its first change, and releaseCallResources restores
     * them. Null means there is nothing to restore.
     */
    private var savedAudioMode: Int? = null
    private var savedSpeakerphone: Boolean? = null

    /**
     * This is non-null while this call holds audio focus. releaseCallResources abandons it.
     */
    private var focusRequest: AudioFocusRequest? = null

    /**
     * This is a read-only view of callState for observers outside the class.
     */
    val events: StateFlow<CallState> = callState.asStateFlow()

    /** The call as the socket's routing events and the end-of-call check see it. */
    val controller = CallController(this)

    /**
     * These are read-only views of the connection states and the media type.
     */
    val iceConnectionStateFlow: StateFlow<PeerConnection.IceConnectionState?> = iceConnectionState.asStateFlow()
    val negotiationStateFlow: StateFlow<PeerConnection.SignalingState?> = negotiationState.asStateFlow()
    val peerStateFlow: StateFlow<PeerConnection.PeerConnectionState?> = peerState.asStateFlow()
    val mediaTypeStateFlow: StateFlow<String> = mediaTypeState.asStateFlow()

    /**
     * Both collectors run for the lifetime of the singleton.
     */
    init {
        scope.launch {
            callState.collect { state -> logCallEvent("state", state.toString()) }
        }
        // The device socket's call messages reach handleIncoming/handleEnd/handleIceCandidate (EventHandler kind 15).
        scope.launch { webSocketManager.events.collect(EventHandler(this@CallManager, 15)) }
        // This routes the hook's steps into call.log through logEvent.
        StepLogHook.listener = { step, detail -> logEvent(step, detail) }
    }

    /**
     * Stats members come back as boxed numbers of varying types. Any Number is truncated to Long,
     * for example 1234.9 becomes 1234, and null or a non-number becomes 0.
     */
    internal fun toLongOrZero(value: Any?): Long = (value as? Number)?.toLong() ?: 0L

    /**
     * This returns null instead of "" when no call is active.
     */
    fun getCallIdOrNull(): String? = callId.takeIf { it.isNotEmpty() }

    /**
     * The call still ringing on the server for [deviceId], in the fields of a call.incoming
     * message; null when none rings or the request fails.
     */
    internal suspend fun offerForDevice(deviceId: String): JSONObject? = runCatching {
        // The current auth token goes into a Bearer header. CancellationException is rethrown so
        // that a cancelled caller stays cancelled; any other failure is logged and yields null.
        JSONObject(voipApi.offerForDevice(deviceId, 0, "Bearer ${authRepository.token()}"))
    }.onFailure { if (it is CancellationException) throw it; Log.w(TAG, "action=offerForDevice outcome=failed detail=${it.message}") }.getOrNull()

    /**
     * Stats arrive asynchronously in the callback. The try only catches exceptions thrown
     * synchronously by getStats.
     */
    internal fun logSelectedIcePair() {
        val pc = peerConnection ?: return
        try {
            pc.getStats { report ->
                val pair = report.statsMap.values.firstOrNull {
                    it.type == "candidate-pair" && it.members["nominated"] == java.lang.Boolean.TRUE
                }
                logCallEvent(
                    "ice_selected",
                    "pair=${pair?.id} bytes_received=${toLongOrZero(pair?.members?.get("bytesReceived"))}",
                )
            }
        } catch (e: Exception) {
            logCallEvent("ice_selected", "error=${e.message}")
        }
    }

    /**
     * Each AudioManager read is wrapped on its own, so a failing read shows as "null" instead of
     * throwing. With no active recordings the result looks like "mic_muted=false recs=[]".
     */
    internal fun audioStateSummary(): String {
        val am = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return "am=null"
        val micMuted = runCatching { am.isMicrophoneMute }.getOrNull()
        val recordings = runCatching { am.activeRecordingConfigurations }.getOrNull()
        val recs = (recordings ?: emptyList()).joinToString(",") { it.clientAudioSource.toString() }
        return "mic_muted=$micMuted recs=[$recs]"
    }

    /**
     * The steps run in order: build the factory, free leftovers, start the watchdog and the
     * service, then create a new call id and move to OUTGOING. Next it fetches ICE servers, builds
     * the connection, adds tracks, creates and sets the offer, waits briefly for gathering, and
     * sends call.invite. Stats polling starts last. A failure records startError, moves to ENDED,
     * frees resources, stops the service and schedules the reset to IDLE.
     */
    suspend fun startOutgoing(calleeUserId: Int, media: String) {
        startError.value = null
        try {
            logCallEvent("enter", "calleeUserId=$calleeUserId media=$media")
            callState.value = CallState.IDLE
            initPeerFactory()
            logCallEvent("init_done", "")
            // This must come before callId is assigned and before the watchdog starts, because
            // releaseCallResources clears callId and stops the watchdog.
            releaseCallResources()
            logCallEvent("cleanup_done", "")
            setWatchdogEnabled(true)
            startCallService(media)
            callId = UUID.randomUUID().toString()
            relayFallbackStarted = false
            callState.value = CallState.OUTGOING
            mediaTypeState.value = media
            videoCall = media == "video"
            // Video calls start on the speaker and audio calls start on the earpiece.
            speakerOn = videoCall

            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            // A VPN counts only if the active network reports TRANSPORT_VPN. A missing manager,
            // network or capabilities object gives false.
            val onVpn = cm?.activeNetwork?.let { cm.getNetworkCapabilities(it) }
                ?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true

            val iceServers = fetchIceServers()
            logCallEvent("turn_creds_ok", "servers=${iceServers.size} onVpn=$onVpn")
            // An empty id here means the call was hung up while the servers were fetched.
            if (callId.isEmpty()) return
            logCallEvent("rtc_config_built", "")
            // On a VPN the connection gathers only TURN relay candidates.
            forceRelay = onVpn
            val pc = createPeerConnection(
                iceServers,
                if (onVpn) PeerConnection.IceTransportsType.RELAY else PeerConnection.IceTransportsType.ALL,
            )
            // pc is null when the factory is missing or createPeerConnection fails.
            if (pc == null) {
                logCallEvent("CRASH_or_CAUGHT", "exception=NullPointerException msg=pc_null")
                Log.e(TAG, "action=startOutgoing outcome=failed reason=pc_null")
                startError.value = "start_failed: pc_null"
                callState.value = CallState.ENDED
                releaseCallResources(); CallForegroundService.stop(); scheduleCleanup()
                return
            }
            peerConnection = pc
            logCallEvent("pc_created", "ok=${peerConnection != null}")
            addLocalTracks(pc, media)
            logCallEvent("audio_source_created", "")
            if (media == "video") {
                logCallEvent("video_source_created", "")
            }

            // This blocks for up to 10 s. A null result covers both a creation failure and a
            // timeout.
            val offer = createSdp(pc, offer = true, MediaConstraints())
            if (offer == null) {
                logCallEvent("CRASH_or_CAUGHT", "exception=NullPointerException msg=offer_null")
                Log.e(TAG, "action=startOutgoing outcome=failed reason=offer_null")
                startError.value = "start_failed: offer_null"
                callState.value = CallState.ENDED
                releaseCallResources(); CallForegroundService.stop(); scheduleCleanup()
                return
            }
            logStep("offer_created")
            // Setting the local description is what starts ICE gathering, which the wait below
            // depends on.
            pc.setLocalDescription(
                SdpKeyLogger("setLocalDescription"),
                offer,
            )
            logCallEvent("local_desc_set", "")

            // Waits at most 3 s for gathering to finish. The result is false on timeout, and also
            // when iceGatheringDone is null.
            val gatherDone = iceGatheringDone != null && withTimeoutOrNull(3000L) {
                CallJobAwaiter(this@CallManager).run()
            } != null
            // After gathering, localDescription carries the candidates found so far. The raw offer
            // text is the fallback when it is null.
            val sdp = pc.localDescription?.description ?: offer.description
            logCallEvent("offer_gathered", "complete=$gatherDone")

            Log.i(TAG, "action=startOutgoing callId=$callId calleeUserId=$calleeUserId media=$media onVpn=$onVpn")

            // The result is only logged. The invite is sent even if the socket did not confirm
            // within 8 s.
            val ensured = webSocketManager.awaitConnected(8000L)
            logCallEvent("invite_ws_ensured", "ensured=$ensured")

            // The call audio mode and focus are in place before the invite leaves.
            enterCallAudioMode()

            val inviteObj = JSONObject()
                .put("type", "call.invite")
                .put("call_id", callId)
                .put("callee_user_id", calleeUserId)
                .put("media", media)
                .put("sdp_offer", sdp)
                .put("on_vpn", onVpn)
            val sent = webSocketManager.sendJson(inviteObj)
            logCallEvent("invite_sent", "callId=$callId calleeUserId=$calleeUserId send_ok=$sent")
            // The invite gets a single attempt, unlike the answer's retry loop.
            if (!sent) {
                startError.value = "start_failed: ws_invite_failed"
                callState.value = CallState.ENDED
                releaseCallResources(); CallForegroundService.stop(); scheduleCleanup()
                return
            }

            startStatsPolling()

        } catch (e: Throwable) {
            logCallEvent("CRASH_or_CAUGHT", "exception=${e.javaClass.simpleName} msg=${e.message}")
            Log.w(TAG, "action=startOutgoing outcome=exception", e)
            releaseCallResources()
            startError.value = "start_failed: ${e.message ?: e.javaClass.simpleName}"
            callState.value = CallState.ENDED
            CallForegroundService.stop()
            scheduleCleanup()
        }
    }

    /**
     * The call is first gated on whether it has ended, either locally or on the server, and on
     * whether an offer exists. The caller's offer is then applied and an answer is created and
     * sent as call.answer, with up to 10 attempts. The state becomes ACTIVE once sending succeeds,
     * before ICE has connected.
     */
    suspend fun acceptIncoming(invite: Incoming) {
        startError.value = null
        try {
            // Microphone permission is only logged here and does not block accepting.
            val micGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
            logCallEvent("accept_enter", "callId=${invite.callId} media=${invite.media} forceRelay=${invite.forceRelay} mic_granted=$micGranted")
            callState.value = CallState.IDLE
            initPeerFactory()
            logCallEvent("accept_init_done", "")
            releaseCallResources()
            logCallEvent("accept_cleanup_done", "")
            setWatchdogEnabled(true)

            val registryEnded = CallRegistry.isEnded(invite.callId)
            // The server is asked only when the local registry does not already mark the call
            // ended and a device id and token exist. A timeout after 3 s leaves the status null,
            // which does not count as ended. A thrown error goes to the outer catch.
            val serverStatus = if (!registryEnded) {
                val deviceId = CodeMapper.deviceId(authRepository.prefs)
                val token = if (deviceId != null) authRepository.token() else null
                if (deviceId != null && token != null) {
                    withTimeoutOrNull(3000L) {
                        val res = voipApi.getCallStatus("Bearer $token", deviceId, invite.callId) as Map<*, *>
                        res["status"] as? String
                    }
                } else null
            } else null

            // The checks run in order. A blank id, or a local or server ended status, wins over a
            // missing offer. For example, a known id with status in endedStatuses and an empty
            // offer gives CALL_ENDED.
            val decision = when {
                invite.callId.isBlank() -> CallDecision.CALL_ENDED
                registryEnded || serverStatus in CallRegistry.endedStatuses -> CallDecision.CALL_ENDED
                invite.sdpOffer.isBlank() -> CallDecision.NO_OFFER
                else -> CallDecision.PROCEED
            }
            logCallEvent(
                "accept_gate",
                "callId=${invite.callId} decision=$decision ended_locally=$registryEnded server_status=$serverStatus",
            )
            // Only CALL_ENDED marks the id ended and shows the toast, which is posted to the main
            // looper. NO_OFFER just aborts, giving "accept_aborted: no_offer". Nothing has to be
            // released because no connection exists yet.
            if (decision != CallDecision.PROCEED) {
                Log.w(TAG, "action=acceptIncoming outcome=aborted callId=${invite.callId} decision=$decision")
                if (decision == CallDecision.CALL_ENDED) {
                    CallRegistry.markEnded(invite.callId)
                    Handler(Looper.getMainLooper()).post { showCallEndedToast() }
                }
                startError.value = "accept_aborted: ${decision.name.lowercase()}"
                callState.value = CallState.ENDED
                setWatchdogEnabled(false)
                scheduleCleanup()
                return
            }

            callId = invite.callId
            // A blank caller name is stored as null.
            remoteDisplayName = invite.callerName.takeIf { it.isNotBlank() }
            remoteAvatar = invite.callerAvatar
            remoteColor = invite.callerColor
            relayFallbackStarted = false
            callState.value = callState.value.transition(CallEvent.LocalAccept)
            mediaTypeState.value = invite.media
            videoCall = invite.media == "video"
            speakerOn = videoCall

            val iceServers = fetchIceServers()
            logCallEvent("accept_turn_creds_ok", "servers=${iceServers.size}")
            // An empty id here means the call was hung up while the servers were fetched.
            if (callId.isEmpty()) return
            // The invite decides whether the answering side gathers only relay candidates.
            forceRelay = invite.forceRelay
            val pc = createPeerConnection(
                iceServers,
                if (invite.forceRelay) PeerConnection.IceTransportsType.RELAY else PeerConnection.IceTransportsType.ALL,
            )
            if (pc == null) {
                logCallEvent("accept_CRASH_or_CAUGHT", "exception=NullPointerException msg=pc_null")
                Log.e(TAG, "action=acceptIncoming outcome=failed reason=pc_null")
                startError.value = "start_failed: pc_null"
                callState.value = CallState.ENDED
                releaseCallResources(); CallForegroundService.stop(); scheduleCleanup()
                return
            }
            // Restore ICE candidates that arrived before PC creation into the ICE buffer
            synchronized(iceBuffer) {
                // Assigning and draining under one lock means a concurrent handleIceCandidate
                // either buffers before the drain or sees pc. Because remoteDescriptionSet is
                // still false, it then queues the candidate instead of adding it.
                peerConnection = pc
                val restored = iceBuffer.drain(invite.callId)
                for (cand in restored) {
                    iceCandidateQueue.offer(cand)
                }
                if (restored.isNotEmpty()) {
                    logCallEvent("ice_early_restored", "count=${restored.size}")
                }
            }

            logCallEvent("accept_pc_created", "ok=${peerConnection != null}")
            addLocalTracks(pc, invite.media)
            logCallEvent("accept_audio_source_created", "")
            if (invite.media == "video") {
                logCallEvent("accept_video_source_created", "")
            }
            // The invite's SDP text is applied as the remote OFFER.
            val remoteOffer = SessionDescription(SessionDescription.Type.OFFER, invite.sdpOffer)
            pc.setRemoteDescription(SdpKeyLogger("setRemoteDescription"), remoteOffer)
            // The flag is set and the queue flushed right after setRemoteDescription is called.
            // Later candidates then go straight to the connection.
            remoteDescriptionSet = true
            flushIceBuffer()
            logCallEvent("accept_remote_desc_set", "")

            val answer = createSdp(pc, offer = false, MediaConstraints())
            if (answer == null) {
                logCallEvent("accept_CRASH_or_CAUGHT", "exception=NullPointerException msg=answer_null")
                Log.e(TAG, "action=acceptIncoming outcome=failed reason=answer_null")
                startError.value = "start_failed: answer_null"
                callState.value = CallState.ENDED
                releaseCallResources(); CallForegroundService.stop(); scheduleCleanup()
                return
            }
            logStep("accept_answer_created")
            pc.setLocalDescription(SdpKeyLogger("setLocalDescription"), answer)
            logCallEvent("accept_local_desc_set", "")

            // Without a mapped device id, the answer reports device_id 0.
            val deviceId = CodeMapper.deviceId(authRepository.prefs) ?: 0
            Log.i(TAG, "action=acceptIncoming callId=${invite.callId} deviceId=$deviceId")

            val answerObj = JSONObject()
                .put("type", "call.answer")
                .put("call_id", invite.callId)
                .put("sdp_answer", answer.description)
                .put("device_id", deviceId)

            val ensured = webSocketManager.awaitConnected(8000L)
            logCallEvent("accept_ws_ensured", "ensured=$ensured")

            var lastSendOk = false
            var attempt = 0
            // attempt counts failures, and each failure waits 500 ms. A success on the third try
            // logs attempts=2. Ten failures mean about 5 s of waiting and then ws_send_failed.
            while (attempt < 10 && !lastSendOk) {
                // This value is only logged and does not gate the send.
                val wsConnected = webSocketManager.socket != null
                lastSendOk = webSocketManager.sendJson(answerObj)
                logCallEvent("accept_answer_send_attempt", "callId=${invite.callId} attempt=$attempt ws_connected=$wsConnected send_ok=$lastSendOk")
                if (!lastSendOk) {
                    delay(500)
                    attempt++
                }
            }
            if (!lastSendOk) {
                logCallEvent("accept_answer_FAILED", "callId=${invite.callId} attempts=$attempt")
                Log.e(TAG, "action=acceptIncoming outcome=ws_send_failed callId=${invite.callId} attempts=$attempt")
                startError.value = "start_failed: ws_send_failed"
                callState.value = CallState.ENDED
                releaseCallResources(); CallForegroundService.stop(); scheduleCleanup()
                return
            }
            logCallEvent("accept_answer_sent", "callId=${invite.callId} deviceId=$deviceId attempts=$attempt")
            // ACTIVE marks that the answer was sent. It says nothing about whether ICE has
            // connected.
            callState.value = CallState.ACTIVE
            enterCallAudioMode()

            startStatsPolling()
        } catch (e: Throwable) {
            logCallEvent("accept_CRASH_or_CAUGHT", "exception=${e.javaClass.simpleName} msg=${e.message}")
            Log.w(TAG, "action=acceptIncoming outcome=exception", e)
            releaseCallResources()
            // A cancellation stops the service and propagates. It does not set ENDED or schedule
            // the reset to IDLE.
            if (e is CancellationException) { CallForegroundService.stop(); throw e }
            startError.value = "start_failed: ${e.message ?: e.javaClass.simpleName}"
            callState.value = CallState.ENDED
            CallForegroundService.stop()
            scheduleCleanup()
        }
    }

    /**
     * With no call id, it only schedules the reset to IDLE. Otherwise it moves the state through
     * LocalEnd, stops the service and sends call.end. With a connection, sending waits for an
     * asynchronous stats report that decides relay_used.
     */
    fun hangUp(reason: String) {
        // The id is captured before releaseCallResources clears it, so call.end still carries it.
        val callIdValue = callId
        if (callIdValue.isEmpty()) {
            scheduleCleanup()
            return
        }
        // Tells the server the call ended, then frees the call and resets to IDLE.
        fun sendEnd(relayUsed: Boolean) {
            // The send result is ignored, and resources are freed either way.
            val endObj = JSONObject()
                .put("type", "call.end")
                .put("call_id", callIdValue)
                .put("reason", reason)
                .put("relay_used", relayUsed)
            webSocketManager.sendJson(endObj)
            releaseCallResources()
            scheduleCleanup()
        }
        val pc = peerConnection
        // Without a connection there are no stats, so relay_used is false.
        if (pc == null) {
            Log.w(TAG, "action=hangup callId=$callIdValue reason=no_pc")
            callState.value = callState.value.transition(CallEvent.LocalEnd)
            CallForegroundService.stop()
            sendEnd(false)
            return
        }
        callState.value = callState.value.transition(CallEvent.LocalEnd)
        CallForegroundService.stop()
        try {
            pc.getStats { report ->
                val usedRelay = report.statsMap.values.any { stats ->
                    stats.type == "candidate-pair" &&
                        (stats.members["nominated"] == java.lang.Boolean.TRUE || stats.members["state"] == "succeeded") &&
                        (stats.members["remoteCandidateId"]?.toString()?.contains("relay") == true ||
                            stats.members["localCandidateId"]?.toString()?.contains("relay") == true)
                }
                sendEnd(usedRelay)
            }
        } catch (e: Exception) {
            // If getStats throws, call.end is still sent, with relay_used=false.
            Log.w(TAG, "action=hangup outcome=stats_failed detail=${e.message}")
            sendEnd(false)
        }
    }

    /**
     * This runs when the other side ended the call. Marking the id ended makes handleIncoming and
     * acceptIncoming refuse that id later. No call.end is sent from here.
     */
    fun onRemoteEnd() {
        val callIdValue = callId
        Log.i(TAG, "action=onRemoteEnd callId=$callIdValue")
        logCallEvent("remote_end", "callId=$callIdValue")
        if (callIdValue.isNotEmpty()) {
            CallRegistry.markEnded(callIdValue)
        }
        releaseCallResources()
        CallForegroundService.stop()
        scheduleCleanup()
    }

    fun logEvent(step: String, detail: String) {
        logCallEvent(step, detail)
    }

    /**
     * _inCall is set even when the service start is skipped. On API 34 and above, zero foreground
     * types (reported for missing permission) skips the start. wanted is set before the start and
     * cleared again if startForegroundService throws.
     */
    fun startCallService(media: String) {
        val video = media == "video"
        CallForegroundService._inCall.value = true
        val serviceTypes = CallForegroundService.foregroundTypes(context, video)
        if (Build.VERSION.SDK_INT >= 34 && serviceTypes == 0) {
            Log.w(FGS_TAG, "action=start outcome=skipped reason=no_permission video=$video")
        } else {
            CallForegroundService.wanted = true
            try {
                context.startForegroundService(
                    Intent(context, CallForegroundService::class.java).putExtra("extra_video", video),
                )
            } catch (e: Throwable) {
                CallForegroundService.wanted = false
                Log.w(FGS_TAG, "action=start outcome=refused detail=${e.javaClass.simpleName}: ${e.message}")
            }
        }
    }

    fun forceRelayIfNeeded(callId: String, relayUsed: Boolean) {
        val activeCallId = getCallIdOrNull()
        // This acts only when the server reports relay use, relay is not already forced, and the
        // id matches the active call.
        if (relayUsed && !forceRelay && activeCallId != null && callId == activeCallId) {
            logCallEvent("routing_force_relay", "callId=$callId")
            // An ICE restart is requested only after a remote description has been applied.
            startRelayFallback("backend_force_relay", iceRestart = remoteDescriptionSet)
        }
    }

    /**
     * This acts once per call. It switches the stored config to RELAY and reapplies it to the live
     * connection, optionally restarting ICE so candidates are gathered again. If no config or
     * connection exists, it returns silently with the flag already set.
     */
    fun startRelayFallback(reason: String, iceRestart: Boolean) {
        if (relayFallbackStarted) return
        relayFallbackStarted = true
        Log.w(TAG, "action=relayFallback reason=$reason callId=$callId")
        logCallEvent("relay_fallback_enter", "reason=$reason")

        scope.launch {
            forceRelay = true
            val config = rtcConfig ?: return@launch
            config.iceTransportsType = PeerConnection.IceTransportsType.RELAY
            val pc = peerConnection ?: return@launch
            pc.setConfiguration(config)
            if (iceRestart) {
                pc.restartIce()
            }
        }
    }

    /**
     * Starting is idempotent: a second enable while running does nothing. The daemon thread runs
     * watch with a main-looper handler. Disabling interrupts that thread and forgets it, and
     * releaseCallResources does the same.
     */
    private fun setWatchdogEnabled(enabled: Boolean) {
        if (enabled) {
            synchronized(watchdog) {
                if (!watchdog.running) {
                    watchdog.running = true
                    watchdog.startedAt = watchdog.clock()
                    val handler = Handler(Looper.getMainLooper())
                    val thread = Thread({ watchdog.watch(handler) }, "call-main-watchdog")
                    thread.isDaemon = true
                    thread.start()
                    watchdog.thread = thread
                }
            }
        } else {
            synchronized(watchdog) {
                watchdog.running = false
                watchdog.thread?.interrupt()
                watchdog.thread = null
            }
        }
    }

    /**
     * An audio track is always added. A video track is added only for video media with camera
     * permission and an EGL context. Without permission the call continues audio only. A missing
     * EGL context or missing camera also leaves it audio only, with no video track added.
     */
    private fun addLocalTracks(pc: PeerConnection, media: String) {
        val factory = peerConnectionFactory ?: return
        val source = factory.createAudioSource(MediaConstraints())
        audioSource = source
        val track = factory.createAudioTrack("audio0", source)
        track.setEnabled(true)
        localAudioTrack = track
        val sender: RtpSender? = pc.addTrack(track)
        logCallEvent("local_audio_track_added", "sender_id=${sender?.id()} enabled=${track.enabled()}")
        if (media == "video") {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                val egl = eglBase ?: return
                // Camera2 is used when the device supports it, and Camera1 otherwise.
                val enumerator: CameraEnumerator = if (Camera2Enumerator.isSupported(context)) {
                    Camera2Enumerator(context)
                } else {
                    Camera1Enumerator(true)
                }
                // Front camera first, any camera otherwise
                val name = enumerator.deviceNames.firstOrNull { enumerator.isFrontFacing(it) }
                    ?: enumerator.deviceNames.firstOrNull()
                val capturer: CameraVideoCapturer? = if (name != null) {
                    logCallEvent("camera_selected", "api=${if (enumerator is Camera2Enumerator) 2 else 1} name=$name")
                    enumerator.createCapturer(name, capturerListener)
                } else {
                    null
                }
                if (capturer == null) {
                    Log.w(TAG, "action=addLocalTracks outcome=no_camera")
                    return
                }
                cameraCapturer = capturer
                val vSource = factory.createVideoSource(capturer.isScreencast)
                videoSource = vSource
                val helper = SurfaceTextureHelper.create("CaptureThread", egl.eglBaseContext)
                surfaceTextureHelper = helper
                // The capturer must be initialized with the texture helper and observer before
                // startCapture. Capture runs at 640x480 and 24 fps.
                capturer.initialize(helper, context, vSource.capturerObserver)
                capturer.startCapture(640, 480, 24)
                val videoTrack = factory.createVideoTrack("video0", vSource)
                localVideoTrack = videoTrack
                pc.addTrack(videoTrack)
                return
            }
            logCallEvent("camera_permission_missing", "fallback=audio_only")
            Log.w(TAG, "action=addLocalTracks outcome=no_camera_permission fallback=audio_only")
        }
    }

    /**
     * The saved mode and speaker state are captured only if not already held, so a second call
     * keeps the pre-call values. It also clears a global microphone mute, applies the route and
     * requests focus once per call. The focus listener ignores changes.
     */
    internal fun enterCallAudioMode() {
        val am = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        if (savedAudioMode == null) {
            savedAudioMode = am.mode
        }
        if (savedSpeakerphone == null) {
            savedSpeakerphone = am.isSpeakerphoneOn
        }
        am.mode = AudioManager.MODE_IN_COMMUNICATION
        if (runCatching { am.isMicrophoneMute }.getOrDefault(false)) {
            logCallEvent("mic_global_mute_cleared", "")
            runCatching { am.isMicrophoneMute = false }
        }
        applyAudioRoute(am)
        if (focusRequest == null) {
            val attributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build()
            val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                .setAudioAttributes(attributes)
                .setAcceptsDelayedFocusGain(false)
                .setOnAudioFocusChangeListener { }
                .build()
            am.requestAudioFocus(request)
            focusRequest = request
        }
        Log.i(TAG, "action=audio_mode set=in_communication speakerphone=$videoCall focus=requested")
    }

    /**
     * Each connection uses Unified Plan and gets a new gathering deferred. The config is stored
     * for relay fallback. The result is null if no factory exists.
     */
    private fun createPeerConnection(
        iceServers: List<PeerConnection.IceServer>,
        iceTransportsType: PeerConnection.IceTransportsType,
    ): PeerConnection? {
        val config = PeerConnection.RTCConfiguration(iceServers)
        config.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
        config.iceTransportsType = iceTransportsType
        rtcConfig = config
        iceGatheringDone = CompletableDeferred()
        return peerConnectionFactory?.createPeerConnection(config, PeerListener(this))
    }

    /**
     * Fields are nulled on the caller's thread first, so a new call can set fresh objects while
     * the old ones are disposed on the worker. It also stops the watchdog, clears call flags, the
     * candidate queue and stats polling, abandons focus and restores the saved audio mode and
     * speaker. iceBuffer is not cleared here.
     */
    private fun releaseCallResources() {
        val capturer = cameraCapturer
        cameraCapturer = null
        val helper = surfaceTextureHelper
        surfaceTextureHelper = null
        val videoTrack = localVideoTrack
        localVideoTrack = null
        val audioTrack = localAudioTrack
        localAudioTrack = null
        val vSource = videoSource
        videoSource = null
        val aSource = audioSource
        audioSource = null
        val pc = peerConnection
        peerConnection = null
        iceConnectionState.value = null
        peerState.value = null
        negotiationState.value = null
        remoteAudioTrack.value = null
        remoteVideoTrack.value = null
        // WebRTC objects are disposed off the caller's thread
        executor.execute {
            // Errors from stopCapture are ignored so that the disposals below still run.
            try {
                capturer?.stopCapture()
            } catch (_: Throwable) {
            }
            capturer?.dispose()
            helper?.dispose()
            pc?.close()
            pc?.dispose()
            videoTrack?.dispose()
            audioTrack?.dispose()
            vSource?.dispose()
            aSource?.dispose()
        }
        synchronized(watchdog) {
            watchdog.running = false
            watchdog.thread?.interrupt()
            watchdog.thread = null
        }
        callId = ""
        relayFallbackStarted = false
        remoteDescriptionSet = false
        iceCandidateQueue.clear()
        statsJob?.cancel()
        statsJob = null
        val am = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        if (am != null) {
            val sdk = Build.VERSION.SDK_INT
            focusRequest?.let { am.abandonAudioFocusRequest(it) }
            focusRequest = null
            // API 31 and above also clears the communication device chosen by applyAudioRoute.
            if (sdk >= 31) {
                am.clearCommunicationDevice()
            }
            savedAudioMode?.let { am.mode = it }
            savedSpeakerphone?.let { am.isSpeakerphoneOn = it }
            savedAudioMode = null
            savedSpeakerphone = null
        }
    }

    /**
     * Blocks an IO thread until creation succeeds or fails. Returns null on onCreateFailure or
     * when success delivers no description, or after 10 s without an answer from WebRTC.
     */
    private suspend fun createSdp(pc: PeerConnection, offer: Boolean, constraints: MediaConstraints): SessionDescription? {
        // created is written on a WebRTC thread. countDown and await give the happens-before
        // ordering that makes it visible when read after the wait.
        var created: SessionDescription? = null
        val latch = CountDownLatch(1)
        val observer = object : SdpObserver {
            override fun onCreateSuccess(sdp: SessionDescription?) {
                created = sdp
                latch.countDown()
            }

            override fun onSetSuccess() {}

            override fun onCreateFailure(error: String?) {
                latch.countDown()
            }

            override fun onSetFailure(error: String?) {}
        }
        if (offer) {
            pc.createOffer(observer, constraints)
        } else {
            pc.createAnswer(observer, constraints)
        }
        // The await result is ignored. On timeout, created is still null and null is returned.
        withContext(Dispatchers.IO) {
            latch.await(10, java.util.concurrent.TimeUnit.SECONDS)
        }
        return created
    }

    /**
     * The response is read as a map and parsed into servers. Any failure yields an empty list, and
     * the call goes on without ICE servers.
     */
    internal suspend fun fetchIceServers(): List<PeerConnection.IceServer> {
        return try {
            val response = voipApi.turnCredentials()
            IceServerParser.parse(JSONObject(response as Map<*, *>))
        } catch (e: Exception) {
            Log.w(TAG, "action=fetchIceServers outcome=failed detail=${e.message}")
            emptyList()
        }
    }

    /**
     * Without a connection it returns and leaves the queue untouched. Otherwise it adds every
     * queued candidate and logs the count only when it is above zero.
     */
    internal fun flushIceBuffer() {
        val pc = peerConnection ?: return
        var added = 0
        while (true) {
            val candidate = iceCandidateQueue.poll()
            if (candidate == null) {
                if (added > 0) {
                    logCallEvent("ice_buffer_flush", "added=$added")
                }
                return
            }
            pc.addIceCandidate(candidate)
            added++
        }
    }

    /**
     * The check before the lock is a fast path, and the check is repeated inside
     * synchronized(this). An existing factory is detached first and disposed, with its module, EGL
     * context and processing factory, on the worker. Any failure clears the factory and rethrows
     * to the start path's catch.
     */
    private fun initPeerFactory() {
        if (peerConnectionFactory != null) return
        synchronized(this) {
            runCatching { AcousticEchoCanceler.isAvailable() }
            prefsLazy.value.getBoolean("hw_aec_silent", false)
            if (peerConnectionFactory == null || hwAecEnabled != false) {
                val oldFactory = peerConnectionFactory
                if (oldFactory != null) {
                    val oldModule = audioDeviceModule
                    val oldEgl = eglBase
                    val oldProcessing = audioProcessingFactory
                    audioProcessingFactory = null
                    logCallEvent("aec_switch", "hw=false")
                    peerConnectionFactory = null
                    executor.execute {
                        oldFactory.dispose()
                        oldModule?.release()
                        oldEgl?.release()
                        oldProcessing?.dispose()
                    }
                }
                logCallEvent("init_enter", "")
                try {
                    logCallEvent("init_before_class_load", "")
                    try {
                        logCallEvent("init_class_loaded", "")
                    } catch (e: Throwable) {
                        logCallEvent("init_class_load_FAILED", "${e.javaClass.simpleName}: ${e.message}")
                        throw e
                    }
                    logCallEvent("init_before_pcf_initialize", "")
                    PeerConnectionFactory.initialize(
                        PeerConnectionFactory.InitializationOptions.builder(context.applicationContext)
                            .createInitializationOptions(),
                    )
                    logCallEvent("init_pcf_initialized", "")
                    // Hardware AEC and NS stay off; echo handling runs in the processing factory below
                    val module = JavaAudioDeviceModule.builder(context.applicationContext)
                        .setUseHardwareAcousticEchoCanceler(false)
                        .setUseHardwareNoiseSuppressor(false)
                        .setAudioRecordErrorCallback(AudioRecordErrorLogger(this))
                        .setAudioRecordStateCallback(AudioRecordStateLogger(this))
                        .setSamplesReadyCallback { samples ->
                            val data = samples.data
                            // The buffer is read as little-endian signed 16-bit samples. Bytes
                            // 0x10,0x00 give 16, so the level is about 0.0005. Bytes 0x00,0x80
                            // give -32768, whose absolute value gives level 1.0. An odd trailing
                            // byte is skipped.
                            var peak = 0
                            var index = 0
                            while (index + 1 < data.size) {
                                val sample = ((data[index + 1].toInt() shl 8) or (data[index].toInt() and 0xFF)).toShort().toInt()
                                peak = maxOf(peak, kotlin.math.abs(sample))
                                index += 2
                            }
                            micLevel = peak / 32768.0
                        }
                        .createAudioDeviceModule()
                    logCallEvent("init_audio_module_created", "")
                    val builder = PeerConnectionFactory.builder().setAudioDeviceModule(module)
                    // A failure here only logs. The factory is then built without the processing
                    // hooks.
                    try {
                        val processing = ExternalAudioProcessingFactory()
                        processing.setCapturePostProcessing(audioHooks.captureProcessor)
                        processing.setRenderPreProcessing(audioHooks.renderProcessor)
                        builder.setAudioProcessingFactory(processing)
                        audioProcessingFactory = processing
                        logCallEvent("init_echo_suppressor", "ok")
                    } catch (e: Throwable) {
                        logCallEvent("init_echo_suppressor_FAILED", "${e.javaClass.simpleName}: ${e.message}")
                    }
                    // If EGL creation fails, the factory is built without the video codec
                    // factories and eglBase stays null.
                    try {
                        val egl = EglBase.create()
                        eglBase = egl
                        builder.setVideoEncoderFactory(DefaultVideoEncoderFactory(egl.eglBaseContext, true, true))
                            .setVideoDecoderFactory(DefaultVideoDecoderFactory(egl.eglBaseContext))
                        logCallEvent("init_video_factories_set", "")
                    } catch (e: Throwable) {
                        eglBase = null
                        logCallEvent("init_video_factories_FAILED", "${e.javaClass.simpleName}: ${e.message}")
                    }
                    // The factory is assigned only after it has been fully built, so the fast path
                    // never sees a half-built one.
                    peerConnectionFactory = builder.createPeerConnectionFactory()
                    audioDeviceModule = module
                    hwAecEnabled = false
                    logCallEvent("init_factory_built", "hw_aec=false model=${Build.MODEL}")
                    Log.i(TAG, "action=init outcome=factory_created")
                    return
                } catch (e: Throwable) {
                    logCallEvent("init_THROWN", "${e.javaClass.simpleName}: ${e.message}")
                    Log.w(TAG, "init failed", e)
                    peerConnectionFactory = null
                    throw e
                }
            }
        }
    }

    /**
     * Every event goes to logcat and to call.log, where each line is an ISO-8601 UTC timestamp and
     * fields separated by " | ". File errors are swallowed so logging never breaks the call.
     */
    internal fun logCallEvent(step: String, detail: String) {
        val line = Instant.now().toString() + " | startOutgoing | " + step + " | " + detail + "\n"
        Log.i("CallManager", "step=$step $detail")
        try {
            File(context.filesDir, "call.log").appendText(line)
        } catch (_: Throwable) {
        }
    }

    private fun logStep(step: String) {
        logCallEvent(step, "")
    }

    /**
     * On API 31 and above it picks the built-in speaker or earpiece from the available
     * communication devices and returns. If that device is missing, it clears the choice and falls
     * back to the speakerphone flag. Below 31 only the flag is set.
     */
    fun applyAudioRoute(am: AudioManager) {
        if (Build.VERSION.SDK_INT >= 31) {
            val wantedType = if (speakerOn) AudioDeviceInfo.TYPE_BUILTIN_SPEAKER else AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
            val device = am.availableCommunicationDevices.firstOrNull { it.type == wantedType }
            if (device != null) {
                am.setCommunicationDevice(device)
                return
            }
            am.clearCommunicationDevice()
        }
        am.isSpeakerphoneOn = speakerOn
    }

    /**
     * Cancels any previous poller, then logs the selected ICE pair every 5 s until the job is
     * cancelled in releaseCallResources; the audio stats are polled beside it.
     */
    internal fun startStatsPolling() {
        statsJob?.cancel()
        statsSamples.clear()
        statsJob = scope.launch {
            // The poller is a child of statsJob, so cancelling statsJob stops it as well.
            launch { AudioStatsPoller(this@CallManager).run() }
            while (isActive) {
                logSelectedIcePair()
                delay(5_000L)
            }
        }
    }

    /**
     * The state returns to IDLE only after the diagnostics upload returns.
     */
    private fun scheduleCleanup() {
        scope.launch {
            callDiagUploader.upload()
            callState.value = CallState.IDLE
        }
    }

    /**
     * A Toast needs a Looper thread, which is why acceptIncoming posts this to the main looper.
     */
    private fun showCallEndedToast() {
        android.widget.Toast.makeText(context, "Chamada encerrada", android.widget.Toast.LENGTH_SHORT).show()
    }

    companion object {
        private const val TAG = "Lumen.CallManager"
        private const val FGS_TAG = "Lumen.CallFgs"

        /** A call offered to this device rings with IncomingCallActivity. */
        @JvmStatic
        fun handleIncoming(cm: CallManager, json: JSONObject) {
            // Messages that do not parse are dropped, and ids already marked ended never ring.
            val incoming = IncomingCallParser.parse(json) ?: return
            if (CallRegistry.isEnded(incoming.callId)) return
            IncomingCallActivity.ring(cm, incoming)
        }

        /** The other side ended or cancelled: the call counts as ended and stops ringing here. */
        @JvmStatic
        fun handleEnd(cm: CallManager, json: JSONObject) {
            // A missing or empty call_id returns from handleEnd without any effect.
            val callId = json.optString("call_id").ifEmpty { return }
            CallRegistry.markEnded(callId)
            IncomingCallActivity.endRinging(callId)
        }

        /**
         * The other side's ICE candidate: kept for its call until the connection exists, queued until
         * the remote description is applied (flushIceBuffer adds it then), else added at once.
         */
        @JvmStatic
        fun handleIceCandidate(cm: CallManager, json: JSONObject) {
            // A JSON null sdpMid stays null. A missing sdpMLineIndex becomes 0.
            val sdpMid = if (json.isNull("sdpMid")) null else json.optString("sdpMid")
            val candidate = IceCandidate(sdpMid, json.optInt("sdpMLineIndex"), json.optString("candidate"))
            // This takes the same lock as acceptIncoming, so a candidate lands exactly once: in
            // the per-call buffer, in the queue or in the connection.
            synchronized(cm.iceBuffer) {
                val pc = cm.peerConnection
                when {
                    // Before any connection exists, candidates are filed under the message's
                    // call_id and drained only when acceptIncoming takes that id.
                    pc == null -> cm.iceBuffer.add(json.optString("call_id"), candidate)
                    cm.remoteDescriptionSet -> pc.addIceCandidate(candidate)
                    else -> cm.iceCandidateQueue.offer(candidate)
                }
            }
        }
    }
}
