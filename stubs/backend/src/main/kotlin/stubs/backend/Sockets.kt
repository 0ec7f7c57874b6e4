// Stand-in for the product's server (which can't be had): the device WebSocket, its pushes and
// the call signalling relayed between two connected devices.
package stubs.backend

import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoWSD
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * One connected device socket. It is bound to a session by the handshake (Authorization header,
 * or ?token= on the URL) or by a first {"type":"auth","token":...} message.
 */
class DeviceSocket(handshake: NanoHTTPD.IHTTPSession, private val server: BackendServer) : NanoWSD.WebSocket(handshake) {
    @Volatile var session: Session? = null

    init {
        val h = handshake.headers["authorization"]?.removePrefix("Bearer ")?.trim()
        val q = handshake.parameters["token"]?.firstOrNull() ?: handshake.parameters["api_key"]?.firstOrNull()
        session = synchronized(server.lock) { (h ?: q)?.let { server.store.sessions[it] } }
    }

    override fun onOpen() {
        server.sockets.opened(this)
    }

    override fun onClose(code: NanoWSD.WebSocketFrame.CloseCode?, reason: String?, initiatedByRemote: Boolean) {
        server.sockets.closed(this)
    }

    override fun onMessage(frame: NanoWSD.WebSocketFrame) {
        server.sockets.received(this, frame.textPayload ?: return)
    }

    override fun onPong(frame: NanoWSD.WebSocketFrame?) = Unit

    override fun onException(e: IOException?) {
        server.sockets.closed(this)
    }

    fun sendText(text: String): Boolean = try {
        if (isOpen) { send(text); true } else false
    } catch (e: IOException) {
        false
    }
}

/** The open device sockets; pushes go out as {"type": name, "event": name, ...data}. */
class Sockets(private val server: BackendServer) {
    private class Push(val type: String, val orgId: Int?, val data: Map<String, Any?>, val userIds: Collection<Int>?)

    val open = CopyOnWriteArrayList<DeviceSocket>()
    private val pending = ThreadLocal<MutableList<Push>?>()

    fun opened(s: DeviceSocket) {
        open.add(s)
        val sess = s.session ?: return
        synchronized(server.lock) {
            server.store.devices[sess.deviceId]?.let { it["online"] = true; it["last_seen"] = nowIso() }
        }
    }

    fun closed(s: DeviceSocket) {
        if (!open.remove(s)) return
        val sess = s.session ?: return
        synchronized(server.lock) {
            val still = open.any { it.session?.deviceId == sess.deviceId }
            server.store.devices[sess.deviceId]?.let { if (!still) it["online"] = false }
        }
    }

    /** Collects the pushes of one HTTP call; they go out after its answer is computed. */
    fun <T> collecting(block: () -> T): T {
        val list = ArrayList<Push>()
        pending.set(list)
        try {
            return block()
        } finally {
            pending.set(null)
            list.forEach { send(it) }
        }
    }

    fun queue(type: String, orgId: Int?, data: Map<String, Any?>, userIds: Collection<Int>?) {
        val p = Push(type, orgId, data, userIds)
        pending.get()?.add(p) ?: send(p)
    }

    private fun orgOf(s: DeviceSocket): Int? = s.session?.let { server.store.users[it.userId]?.int("organization_id") }

    private fun send(p: Push) {
        val text = Json.write(linkedMapOf<String, Any?>("type" to p.type, "event" to p.type) + p.data)
        val targets = synchronized(server.lock) {
            server.store.queuePush(p.type, p.orgId, p.data, p.userIds)
            open.filter { s ->
                val sess = s.session ?: return@filter false
                // Named accounts when given, else every member of the organisation.
                if (p.userIds != null) sess.userId in p.userIds else p.orgId != null && orgOf(s) == p.orgId
            }
        }
        targets.forEach { it.sendText(text) }
    }

    private fun sendTo(userId: Int?, msg: Map<String, Any?>, exceptDevice: Int? = null): Int {
        val text = Json.write(msg)
        return open.filter { it.session?.userId == userId && (exceptDevice == null || it.session?.deviceId != exceptDevice) }
            .count { it.sendText(text) }
    }

    fun received(s: DeviceSocket, text: String) {
        val msg = Json.parse(text) as? Map<*, *> ?: return
        val type = msg["type"]?.toString() ?: return
        val m = Rec().also { r -> msg.forEach { (k, v) -> r[k.toString()] = v } }
        if (type == "auth") {
            s.session = synchronized(server.lock) { m.str("token")?.let { server.store.sessions[it] } }
            s.sendText(Json.write(rec("type" to if (s.session != null) "auth.ok" else "auth.failed")))
            if (s.session != null) opened(s)
            return
        }
        if (type == "ping") { s.sendText(Json.write(rec("type" to "pong"))); return }
        val sess = s.session ?: return
        if (type == "device.status") synchronized(server.lock) { server.store.recordPosition(sess, m) }
        else if (type.startsWith("call.") || type == "ice.candidate") relayCall(sess, type, m)
        else if (type in RELAYED) relayEvent(s, sess, type, m)
    }

    /** A change one device tells of (it changed state through the API itself) goes to the rest of its organisation. */
    private fun relayEvent(from: DeviceSocket, sess: Session, type: String, m: Rec) {
        val orgId = synchronized(server.lock) { server.store.users[sess.userId]?.int("organization_id") } ?: return
        val text = Json.write(linkedMapOf<String, Any?>("event" to type) + m + ("from_user_id" to sess.userId))
        open.filter { it !== from && it.session != null && orgOf(it) == orgId }.forEach { it.sendText(text) }
    }

    /** Calendar occurrences whose start has come since the last look go out as calendar_event_started. */
    fun tickCalendar(lastTick: java.time.Instant, now: java.time.Instant) {
        val started = synchronized(server.lock) {
            val day = now.atZone(java.time.ZoneOffset.UTC).toLocalDate().toString()
            server.store.events.all().flatMap { e -> occurrences(e, day, day).map { e to it } }.filter { (_, o) ->
                val at = parseTime(o.str("start_time")!!)!!
                at.isAfter(lastTick) && !at.isAfter(now)
            }
        }
        for ((e, o) in started) {
            queue("calendar_event_started", e.int("organization_id"), rec("event_id" to e.int("id"), "title" to e.str("title"), "target_user_ids" to o["target_user_ids"], "start_time" to o.str("start_time")), null)
        }
    }

    private companion object {
        /** Device-sent notices passed on to the organisation's other sockets. */
        val RELAYED = setOf("rule_update", "study_mode_update", "hidden_apps_updated", "shield_keywords_updated", "member_appearance_updated", "device_protection_updated", "task_update", "coin_balance_updated")
    }

    /**
     * call.invite goes to the callee's sockets as call.incoming (the caller hears call.ringing, or
     * call.unavailable when the callee has no open socket); answer, reject, end, cancel and
     * ice.candidate go to the other party of the call.
     */
    private fun relayCall(sess: Session, type: String, m: Rec) {
        val callId = m.str("call_id") ?: return
        val out: List<Pair<Int?, Map<String, Any?>>> = synchronized(server.lock) {
            val st = server.store
            val call = st.calls.first { it.str("call_id") == callId }
            if (type == "call.invite") {
                val caller = st.users[sess.userId]
                // Calls stay inside one organisation; a callee elsewhere counts as unavailable.
                val callee = m.int("callee_user_id")?.takeIf { st.users[it]?.int("organization_id") == caller?.int("organization_id") }
                st.calls.insert(
                    rec(
                        "call_id" to callId, "caller_user_id" to sess.userId, "callee_user_id" to callee,
                        "caller_device_id" to sess.deviceId, "media" to (m.str("media") ?: "audio"),
                        "status" to "ringing", "started_at" to nowIso(), "sdp_offer" to m.str("sdp_offer"),
                    )
                )
                listOf(
                    callee to rec(
                        "type" to "call.incoming", "call_id" to callId, "caller_user_id" to sess.userId,
                        "caller_name" to caller?.str("name"), "caller_avatar" to caller?.str("avatar"),
                        "caller_color" to caller?.str("color"), "media" to (m.str("media") ?: "audio"),
                        "sdp_offer" to m.str("sdp_offer"), "on_vpn" to (m.bool("on_vpn") ?: false),
                    )
                )
            } else if (call == null) {
                emptyList()
            } else {
                val other = if (call.int("caller_user_id") == sess.userId) call.int("callee_user_id") else call.int("caller_user_id")
                when (type) {
                    "call.answer" -> { call["status"] = "active"; call["answered_at"] = nowIso(); call["callee_device_id"] = sess.deviceId }
                    "call.reject" -> { call["status"] = "rejected"; call["ended_at"] = nowIso() }
                    "call.end", "call.cancel" -> { call["status"] = "ended"; call["ended_at"] = nowIso(); call["reason"] = m.str("reason") }
                    "call.ringing" -> call["status"] = "ringing"
                }
                listOf(other to (m + ("from_user_id" to sess.userId)))
            }
        }
        for ((to, msg) in out) {
            val delivered = sendTo(to, msg, exceptDevice = null)
            if (type == "call.invite") {
                val back = if (delivered > 0) "call.ringing" else "call.unavailable"
                if (delivered == 0) synchronized(server.lock) {
                    server.store.calls.first { it.str("call_id") == callId }?.let { it["status"] = "unavailable"; it["ended_at"] = nowIso() }
                }
                sendTo(sess.userId, rec("type" to back, "call_id" to callId, "reason" to if (delivered > 0) null else "unavailable"))
            }
        }
    }
}
