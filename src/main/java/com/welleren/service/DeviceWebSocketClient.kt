package com.welleren.service

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject

/**
 * The device's WebSocket to the backend at [url] (the WebSocket URL setting). Incoming messages
 * are published by their "type" on [events]/[eventChannel]; a type put on [messageChannel] is sent
 * to the server as {"type": ...}. [state] follows the connection.
 */
class DeviceWebSocketClient(
    private val url: String,
    private val okHttp: OkHttpClient,
    private val tokenProvider: () -> String?,
    private val scope: CoroutineScope,
) {
    enum class State { DISCONNECTED, CONNECTING, CONNECTED }

    val state = MutableStateFlow(State.DISCONNECTED)

    /** Server event types, and local ones emitted by the app itself. */
    val events = MutableSharedFlow<String>(extraBufferCapacity = 64)
    val eventChannel: MutableSharedFlow<String> get() = events
    /** The same events under the name the chores view model collects. */
    val updates: MutableSharedFlow<String> get() = events

    /** Message types to send to the server. */
    val messageChannel = MutableSharedFlow<String>(extraBufferCapacity = 64)

    @Volatile var socket: WebSocket? = null
        private set
    /** The listener of the socket opened last: an older socket's callbacks change nothing. */
    @Volatile private var current: Listener? = null

    init {
        scope.launch {
            messageChannel.collect { type -> sendJson(JSONObject().put("type", type)) }
        }
    }

    /** Opens the socket unless one is open or opening; the stored token goes in the Authorization header. */
    fun connect() {
        if (!state.compareAndSet(State.DISCONNECTED, State.CONNECTING)) return
        val request = Request.Builder().url(url).apply {
            tokenProvider()?.let { header("Authorization", "Bearer $it") }
        }.build()
        socket = okHttp.newWebSocket(request, Listener().also { current = it })
    }

    fun disconnect() {
        current = null
        socket?.close(1000, null)
        socket = null
        state.value = State.DISCONNECTED
    }

    /** The agent's command handler and the remote uninstalls (the app's component sets them). */
    internal var agentCommands: (() -> AgentCommandHandler)? = null
    internal lateinit var remoteUninstalls: dagger.Lazy<RemoteUninstallHandler>
    /** The device's rule sync, run each time the socket opens (WsReconnectSync). */
    internal lateinit var syncWorkerLazy: dagger.Lazy<SyncWorker>

    private suspend fun handleAgentMessage(type: String, m: JSONObject) {
        if (type == "uninstall_app") UninstallAppReporter(this, m.optInt("app_id"), m.optString("package_name")).run()
        else agentCommands?.invoke()?.handleCommand(m.optString("command"), m.optInt("command_id").takeIf { m.has("command_id") }, "ws", null)
    }

    /** False when no socket is open or OkHttp refused the frame. */
    fun sendJson(json: JSONObject): Boolean = socket?.send(json.toString()) ?: false

    /** Connects if needed and waits up to [timeoutMs] for the socket to open. */
    suspend fun awaitConnected(timeoutMs: Long): Boolean {
        connect()
        return withTimeoutOrNull(timeoutMs) { state.first { it == State.CONNECTED } } != null
    }

    private inner class Listener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            if (current !== this) return
            state.value = State.CONNECTED
            if (::syncWorkerLazy.isInitialized) scope.launch { WsReconnectSync(this@DeviceWebSocketClient).run() }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val type = runCatching { JSONObject(text).optString("type") }.getOrNull()
            // Call signalling goes out whole: its handlers (CallEventHandler) read the payload.
            if (!type.isNullOrEmpty()) events.tryEmit(if (type.startsWith("call.") || type == "ice.candidate") text else type)
            // Agent commands and remote uninstalls go to their handlers with their payload.
            if (type == "agent_command" || type == "uninstall_app") scope.launch { handleAgentMessage(type, JSONObject(text)) }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            closed()
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            Log.w(TAG, "action=ws outcome=failed detail=${t.message}")
            closed()
        }

        private fun closed() {
            if (current !== this) return
            socket = null
            state.value = State.DISCONNECTED
        }
    }

    private companion object {
        const val TAG = "WelleRen.WS"
    }
}
