// Stand-in for the product's server (which can't be had): one process on this machine serving
// the app's HTTP API (/api/v1/...) and its device WebSocket (/ws) on one port, from in-memory state.
package stubs.backend

import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoWSD

class BackendServer(host: String = "127.0.0.1", port: Int = 0, private val verbose: Boolean = false) : NanoWSD(host, port) {
    val store = Store()
    val router = Router()
    val sockets = Sockets(this)

    /** Signs the relay credentials; new for each run. */
    val secret: ByteArray = java.security.SecureRandom().generateSeed(20)

    /** Every request and socket message works on the state under this lock. */
    val lock = Any()

    init {
        Routes.all.forEach { it(router) }
    }

    val port: Int get() = listeningPort
    val baseUrl: String get() = "http://127.0.0.1:$port"
    val wsUrl: String get() = "ws://127.0.0.1:$port/ws"

    override fun openWebSocket(handshake: IHTTPSession): WebSocket = DeviceSocket(handshake, this)

    override fun serveHttp(session: IHTTPSession): Response {
        val method = session.method.name
        val path = session.uri
        val len = session.headers["content-length"]?.toIntOrNull() ?: 0
        val raw = if (len > 0) String(session.inputStream.readNBytes(len), Charsets.UTF_8) else ""
        val query = session.parameters.mapValues { it.value.joinToString(",") }
        val (status, body) = try {
            val (route, params) = router.find(method, path) ?: throw HttpError(404, "no endpoint $method $path")
            val call = Call(this, method, path, params, query, session.headers, raw)
            val out = sockets.collecting { synchronized(lock) { route.handler(call) } }
            if (out is Answer) out.status to out.body else if (out == null || out == Unit) 204 to null else 200 to out
        } catch (e: HttpError) {
            e.status to rec("detail" to e.message, "error" to e.message, "message" to e.message)
        } catch (e: Exception) {
            System.err.println("stand-in backend: $method $path failed: $e")
            500 to rec("detail" to e.toString(), "error" to e.toString())
        }
        if (verbose) println("$method $path -> $status")
        val st = Response.Status.lookup(status) ?: object : Response.IStatus {
            override fun getDescription() = "$status"
            override fun getRequestStatus() = status
        }
        return if (body == null) newFixedLengthResponse(st, "application/json", "")
        else if (body is ByteArray) newFixedLengthResponse(st, "audio/wav", body.inputStream(), body.size.toLong())
        else newFixedLengthResponse(st, "application/json; charset=utf-8", Json.write(body))
    }

    override fun useGzipWhenAccepted(r: Response?): Boolean = false

    /** Starts listening (sockets stay open without a read timeout) and the calendar clock. */
    fun startServing(daemon: Boolean = true): BackendServer {
        start(0, daemon)
        val clock = Thread({
            var last = java.time.Instant.now()
            while (isAlive) {
                runCatching { Thread.sleep(5000) }
                val now = java.time.Instant.now()
                runCatching { sockets.tickCalendar(last, now) }
                last = now
            }
        }, "stand-in-calendar")
        clock.isDaemon = true
        clock.start()
        return this
    }

    /** What [seed] made: the parent's sign-in and the child's paired device. */
    class Seeded(
        val parentId: Int, val parentEmail: String, val parentPassword: String, val parentToken: String,
        val orgId: Int, val childId: Int, val deviceId: Int, val deviceToken: String, val pairingCode: String,
        val parentPairingCode: String,
    )

    /** A family: a parent account, a child with a paired device, and a fresh pairing code. */
    fun seed(email: String = "parent@example.test", password: String = "parent-pass", childName: String = "Child"): Seeded =
        synchronized(lock) {
            val s = store
            val parent = s.addUser("Parent", "parent", null, email, password)
            val org = s.addOrg("Family", "family", parent.int("id"))
            // The family's coin setting: coins buy at most an hour of bonus time a day.
            org["coin_daily_cap"] = 60
            parent["organization_id"] = org.int("id")
            val child = s.addUser(childName, "child", org.int("id"))
            val device = s.addDevice(child.int("id")!!, "$childName's phone")
            val deviceSession = s.signIn(child.int("id")!!, device.int("id"))
            device["api_key"] = deviceSession.token
            // The apps the child's device reports as installed.
            for ((pkg, name, cat) in listOf(Triple("com.android.chrome", "Chrome", "browsers"), Triple("com.google.android.youtube", "YouTube", "video"), Triple("org.example.reader", "Reader", "education"))) {
                s.t("installed_apps").insert(rec("device_id" to device.int("id"), "package_name" to pkg, "app_name" to name, "category" to cat, "hidden" to false, "is_hidden" to false, "status" to "installed"))
            }
            // The family's one team, holding both members.
            val team = s.teams.insert(rec("organization_id" to org.int("id"), "name" to "Home team", "member_ids" to listOf(parent.int("id"), child.int("id"))))
            parent["team_id"] = team.int("id"); child["team_id"] = team.int("id")
            // The family's coin shop.
            for ((minutes, cost) in listOf(15 to 10, 30 to 20, 60 to 40)) s.t("coin_rewards").insert(rec("organization_id" to org.int("id"), "minutes" to minutes, "cost" to cost))
            // A zone of the family and the calls and SMS the child's device reported.
            s.geofences.insert(rec("organization_id" to org.int("id"), "name" to "Home", "latitude" to 52.52, "longitude" to 13.405, "radius_meters" to 150, "behavior" to "notify"))
            s.t("call_log").insert(rec("device_id" to device.int("id"), "phone_number" to "+15550100", "call_type" to "incoming", "contact_name" to "Parent", "duration_seconds" to 65, "timestamp" to nowIso()))
            s.t("sms_log").insert(rec("device_id" to device.int("id"), "phone_number" to "+15550101", "direction" to "outgoing", "body_preview" to "On my way", "timestamp" to nowIso()))
            // The family's numbers kept for the child.
            s.t("family_numbers").insert(rec("organization_id" to org.int("id"), "child_id" to child.int("id"), "name" to "Parent", "phone_number" to "+15550100"))
            s.t("family_numbers").insert(rec("organization_id" to org.int("id"), "child_id" to child.int("id"), "name" to "Grandma", "phone_number" to "+15550102"))
            // An accident alert the child's phone raised near home.
            s.t("accidents").insert(rec("organization_id" to org.int("id"), "user_id" to child.int("id"), "device_id" to device.int("id"), "place_name" to "Home", "latitude" to 52.5201, "longitude" to 13.4049, "created_at" to nowIso()))
            val parentCode = s.pairingCodes.insert(rec("code" to s.newCode(), "organization_id" to org.int("id"), "user_id" to parent.int("id"), "used" to false))
            val childCode = s.pairingCodes.insert(rec("code" to s.newCode(), "organization_id" to org.int("id"), "child_id" to child.int("id"), "used" to false))
            Seeded(
                parent.int("id")!!, email, password, s.signIn(parent.int("id")!!).token, org.int("id")!!,
                child.int("id")!!, device.int("id")!!, deviceSession.token, childCode.str("code")!!, parentCode.str("code")!!,
            )
        }

    /** A self-control account (its own organisation); returns its id. */
    fun seedSelf(email: String = "self@example.test", password: String = "self-pass"): Int = synchronized(lock) {
        val u = store.addUser("Me", "self", null, email, password)
        u["organization_id"] = store.addOrg("Me", "self", u.int("id")).int("id")
        // A pause a partner asked for, waiting for this account's decision.
        store.pauses.insert(rec("user_id" to u.int("id"), "status" to "requested", "minutes" to 15))
        u.int("id")!!
    }

    /** An employer's organisation with an employee whose phone is paired by the code returned. */
    fun seedEmployee(): String = synchronized(lock) {
        val work = store.addOrg("Company", "business")
        val employee = store.addUser("Employee", "employee", work.int("id"))
        store.pairingCodes.insert(rec("code" to store.newCode(), "organization_id" to work.int("id"), "user_id" to employee.int("id"), "used" to false)).str("code")!!
    }

    companion object {
        /** For tests: a running server on a free port of 127.0.0.1. */
        @JvmStatic
        fun startLocal(): BackendServer = BackendServer().startServing()

        /**
         * Command line: PORT [--seed] [--email E] [--password P] [--child NAME] [--quiet].
         * Runs until the process is stopped.
         */
        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.firstOrNull { it.toIntOrNull() != null }?.toInt()
                ?: args.indexOf("--port").takeIf { it >= 0 }?.let { args[it + 1].toInt() } ?: 8080
            fun opt(name: String) = args.indexOf(name).takeIf { it >= 0 && it + 1 < args.size }?.let { args[it + 1] }
            val server = BackendServer("127.0.0.1", port, verbose = "--quiet" !in args)
            server.startServing(daemon = false)
            println("stand-in backend: listening on ${server.baseUrl} (WebSocket ${server.wsUrl})")
            if ("--seed" in args) {
                val s = server.seed(opt("--email") ?: "parent@example.test", opt("--password") ?: "parent-pass", opt("--child") ?: "Child")
                println("seeded parent ${s.parentEmail} / ${s.parentPassword} (account ${s.parentId}, token ${s.parentToken})")
                println("seeded family ${s.orgId}, child ${s.childId} with paired device ${s.deviceId} (device token ${s.deviceToken})")
                // What the child's phone has reported today: 40 minutes of use and one blocked app.
                server.store.usage.insert(rec("device_id" to s.deviceId, "date" to todayIso(), "package_name" to "com.example.game", "minutes" to 40))
                server.store.activity.insert(rec("user_id" to s.childId, "device_id" to s.deviceId, "type" to "app_blocked", "title" to "YouTube", "created_at" to nowIso()))
                // The child's tasks (one a parent approves once done, one needing no approval) and a message from the parent.
                server.store.tasks.insert(rec("organization_id" to s.orgId, "assigned_to" to s.childId, "title" to "Dishes", "status" to "todo"))
                server.store.tasks.insert(rec("organization_id" to s.orgId, "assigned_to" to s.childId, "title" to "Read", "status" to "todo", "requires_approval" to false))
                // A task the child has done, waiting for the parent's approval on the dashboard.
                server.store.tasks.insert(rec("organization_id" to s.orgId, "assigned_to" to s.childId, "title" to "Tidy up", "status" to "completed", "completed_at" to nowIso(), "coins" to 5))
                // The child's request for more time, waiting for the parent.
                server.store.requests.insert(rec("type" to "extra_time", "requested_minutes" to 30, "status" to "pending", "user_id" to s.childId, "organization_id" to s.orgId))
                server.store.messages.insert(rec("child_id" to s.childId, "from_user_id" to s.parentId, "to_user_id" to s.childId, "text" to "Dinner at seven"))
                server.store.addVoiceMessage(s.childId, s.parentId)
                // Coins the child has earned, and a redemption of some of them for minutes, waiting for the parent.
                server.store.addCoins(s.childId, 20, "task_complete")
                server.store.redemptions.insert(rec("user_id" to s.childId, "organization_id" to s.orgId, "coins_spent" to 15, "minutes_credited" to 30, "status" to "pending", "requested_at" to nowIso()))
                // The child's daily screen-time limit the parent set: one hour.
                server.store.rules.insert(ruleView(rec("organization_id" to s.orgId, "owner_id" to s.parentId, "target_user_id" to s.childId, "rule_type" to "daily_limit", "name" to "Daily limit", "config" to rec("limit_minutes" to 60))))
                println("pairing code to sign a phone in as the parent: ${s.parentPairingCode}")
                println("pairing code for another device of the child: ${s.pairingCode}")
                println("pairing code for an employee's phone: ${server.seedEmployee()}")
                println("seeded self-control account self@example.test / self-pass (account ${server.seedSelf()})")
            }
            Thread.currentThread().join()
        }
    }
}
