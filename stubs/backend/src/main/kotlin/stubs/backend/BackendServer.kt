// Stand-in for the product's server (which can't be had): one process on this machine serving
// the app's HTTP API (/api/v1/...) and its device WebSocket (/ws) on one port, from in-memory state.
package stubs.backend

import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoWSD

class BackendServer(host: String = "127.0.0.1", port: Int = 0, private val verbose: Boolean = false) : NanoWSD(host, port) {
    val store = Store()
    val router = Router()
    val sockets = Sockets(this)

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
        val query = session.parameters.mapValues { it.value.firstOrNull() ?: "" }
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
        else newFixedLengthResponse(st, "application/json; charset=utf-8", Json.write(body))
    }

    override fun useGzipWhenAccepted(r: Response?): Boolean = false

    /** Starts listening; sockets stay open without a read timeout. */
    fun startServing(): BackendServer {
        start(0, true)
        return this
    }

    /** What [seed] made: the parent's sign-in and the child's paired device. */
    class Seeded(
        val parentId: Int, val parentEmail: String, val parentPassword: String, val parentToken: String,
        val orgId: Int, val childId: Int, val deviceId: Int, val deviceToken: String, val pairingCode: String,
    )

    /** A family: a parent account, a child with a paired device, and a fresh pairing code. */
    fun seed(email: String = "parent@example.test", password: String = "parent-pass", childName: String = "Child"): Seeded =
        synchronized(lock) {
            val s = store
            val parent = s.addUser("Parent", "parent", null, email, password)
            val org = s.addOrg("Family", "family", parent.int("id"))
            parent["organization_id"] = org.int("id")
            val child = s.addUser(childName, "child", org.int("id"))
            val device = s.addDevice(child.int("id")!!, "$childName's phone")
            val deviceSession = s.signIn(child.int("id")!!, device.int("id"))
            device["api_key"] = deviceSession.token
            val code = s.pairingCodes.insert(
                rec("code" to s.newCode(), "organization_id" to org.int("id"), "child_id" to child.int("id"), "used" to false)
            )
            Seeded(
                parent.int("id")!!, email, password, s.signIn(parent.int("id")!!).token, org.int("id")!!,
                child.int("id")!!, device.int("id")!!, deviceSession.token, code.str("code")!!,
            )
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
            server.start(0, false)
            println("stand-in backend: listening on ${server.baseUrl} (WebSocket ${server.wsUrl})")
            if ("--seed" in args) {
                val s = server.seed(opt("--email") ?: "parent@example.test", opt("--password") ?: "parent-pass", opt("--child") ?: "Child")
                println("seeded parent ${s.parentEmail} / ${s.parentPassword} (account ${s.parentId}, token ${s.parentToken})")
                println("seeded family ${s.orgId}, child ${s.childId} with paired device ${s.deviceId} (device token ${s.deviceToken})")
                println("pairing code for another device: ${s.pairingCode}")
            }
            Thread.currentThread().join()
        }
    }
}
