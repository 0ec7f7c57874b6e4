// Stand-in for the product's server (which can't be had): routing, requests and JSON.
package stubs.backend

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import okio.Buffer

/** An answer with an error status; its message goes out as {"detail": ..., "error": ...}. */
class HttpError(val status: Int, message: String) : RuntimeException(message)

/** An answer with a status other than 200 and a body. */
class Answer(val status: Int, val body: Any?)

object Json {
    private val adapter = Moshi.Builder().build().adapter(Any::class.java).serializeNulls()

    fun parse(text: String): Any? {
        if (text.isBlank()) return null
        val reader = JsonReader.of(Buffer().writeUtf8(text))
        reader.isLenient = true
        return normalize(adapter.fromJson(reader))
    }

    fun write(value: Any?): String = adapter.toJson(value)

    /** JSON numbers come in as doubles: whole ones become Int (or Long). */
    private fun normalize(v: Any?): Any? = when (v) {
        is Double -> if (v % 1.0 == 0.0 && !v.isInfinite()) {
            if (v >= Int.MIN_VALUE && v <= Int.MAX_VALUE) v.toInt() else v.toLong()
        } else v
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { m -> v.forEach { (k, x) -> m[k.toString()] = normalize(x) } }
        is List<*> -> v.map { normalize(it) }
        else -> v
    }
}

/** One HTTP call as a handler sees it. */
class Call(
    val server: BackendServer,
    val method: String,
    val path: String,
    val params: Map<String, String>,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val rawBody: String,
) {
    val store: Store get() = server.store

    /** The parsed JSON body (a map for objects; for a JSON array or value, under "items"/"value"). */
    val body: Rec by lazy {
        when (val p = Json.parse(rawBody)) {
            null -> Rec()
            is Map<*, *> -> Rec().also { m -> p.forEach { (k, v) -> m[k.toString()] = v } }
            is List<*> -> rec("items" to p)
            else -> rec("value" to p)
        }
    }

    /** The session of the Authorization header (Bearer or plain token), or null. */
    val sessionOrNull: Session? by lazy {
        val raw = headers["authorization"] ?: query["token"]
        val token = raw?.trim()?.removePrefix("Bearer ")?.removePrefix("bearer ")?.removePrefix("Token ")?.trim()
        token?.let { store.sessions[it] }
    }

    val session: Session get() = sessionOrNull ?: throw HttpError(401, "not signed in")

    val user: Rec get() = store.users[session.userId] ?: throw HttpError(401, "account gone")

    val userId: Int get() = session.userId

    val orgId: Int? get() = user.int("organization_id")

    /** The caller's device: the session's device, else the only/first device of the account. */
    val deviceOrNull: Rec?
        get() = store.devices[session.deviceId] ?: store.devicesOf(userId).firstOrNull()

    fun param(name: String): String = params[name] ?: throw HttpError(400, "missing $name")

    fun intParam(name: String): Int = param(name).toIntOrNull() ?: throw HttpError(400, "bad $name")

    fun q(name: String): String? = query[name]

    fun qInt(name: String): Int? = query[name]?.toIntOrNull()

    fun bodyStr(vararg names: String): String? = names.firstNotNullOfOrNull { body.str(it) }

    fun bodyInt(vararg names: String): Int? = names.firstNotNullOfOrNull { body.int(it) }

    /** Only members of the caller's organisation (or the caller) may be touched. */
    fun requireSameOrg(r: Rec?): Rec {
        if (r == null) throw HttpError(404, "not found")
        val rOrg = r.int("organization_id")
        if (rOrg != null && rOrg != orgId) throw HttpError(403, "not in your organisation")
        return r
    }

    /** A push over the device sockets, sent once this call's answer is made. */
    fun emit(type: String, orgId: Int?, data: Map<String, Any?> = emptyMap(), userIds: Collection<Int>? = null) {
        server.sockets.queue(type, orgId, data, userIds)
    }
}

/** A path pattern such as /api/v1/rules/{id} and its handler. */
class Route(val method: String, pattern: String, val handler: (Call) -> Any?) {
    private val parts = pattern.trim('/').split('/')

    fun match(method: String, path: String): Map<String, String>? {
        if (method != this.method) return null
        val segs = path.trim('/').split('/')
        if (segs.size != parts.size) return null
        val out = HashMap<String, String>()
        for (i in parts.indices) {
            val p = parts[i]
            if (p.startsWith("{") && p.endsWith("}")) out[p.substring(1, p.length - 1)] = segs[i]
            else if (p != segs[i]) return null
        }
        return out
    }

    /** Literal segments count: /rules/active wins over /rules/{id}. */
    val literalCount = parts.count { !it.startsWith("{") }
}

/** The route table, filled by each area's routes function. */
class Router {
    val routes = ArrayList<Route>()

    fun get(p: String, h: (Call) -> Any?) { routes.add(Route("GET", p, h)) }
    fun post(p: String, h: (Call) -> Any?) { routes.add(Route("POST", p, h)) }
    fun put(p: String, h: (Call) -> Any?) { routes.add(Route("PUT", p, h)) }
    fun patch(p: String, h: (Call) -> Any?) { routes.add(Route("PATCH", p, h)) }
    fun delete(p: String, h: (Call) -> Any?) { routes.add(Route("DELETE", p, h)) }

    fun find(method: String, path: String): Pair<Route, Map<String, String>>? =
        routes.mapNotNull { r -> r.match(method, path)?.let { r to it } }.maxByOrNull { it.first.literalCount }
}
