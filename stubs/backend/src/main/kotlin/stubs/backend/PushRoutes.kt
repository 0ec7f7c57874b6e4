// Stand-in for the product's server (which can't be had): the push tokens the devices register
// and the pushes waiting for each token, which the push stand-in (stubs/push) fetches for its
// token in place of Google's push service.
package stubs.backend

fun pushRoutes(r: Router) {
    // A device's push token, kept for the signed-in account (one record per token).
    r.post("/api/v1/devices/push-token") { c ->
        val token = c.bodyStr("token")?.takeIf { it.isNotBlank() } ?: throw HttpError(422, "token is required")
        c.store.t("push_tokens").deleteWhere { it.str("token") == token }
        c.store.t("push_tokens").insert(
            rec("token" to token, "user_id" to c.userId, "device_id" to c.session.deviceId,
                "platform" to (c.bodyStr("platform") ?: "android"), "device_info" to c.bodyStr("device_info")),
        )
    }
    // The pushes waiting for a token; each is handed out once.
    r.get("/push/v1/messages") { c ->
        val token = c.q("push_token") ?: throw HttpError(400, "missing push_token")
        val outbox = c.store.t("push_outbox")
        val waiting = outbox.where { it.str("token") == token }
        outbox.deleteWhere { it.str("token") == token }
        rec("messages" to waiting.map { it["data"] })
    }
}

/** The push kind (a push preference) of a socket push that also goes out as a push notification; null for the rest. */
private fun pushKind(type: String): String? = when {
    type.startsWith("request_") -> "requests"
    type == "task_update" -> "tasks"
    type.startsWith("coin_") -> "coins"
    type.startsWith("message") -> "messages"
    else -> null
}

/**
 * A socket push of a notifying kind also waits for the push tokens of the accounts it targets
 * (the named accounts, else the organisation's members; a new request only for the adults) whose
 * preference for that kind is on. Its data goes as strings, as push data does.
 */
fun Store.queuePush(type: String, orgId: Int?, data: Map<String, Any?>, userIds: Collection<Int>?) {
    val kind = pushKind(type) ?: return
    for (tok in t("push_tokens").all()) {
        val uid = tok.int("user_id") ?: continue
        val user = users[uid] ?: continue
        if (if (userIds != null) uid !in userIds else orgId == null || user.int("organization_id") != orgId) continue
        if (type == "request_created" && user.str("role") == "child") continue
        if ((settingsOf(uid)["push"] as? Map<*, *>)?.get(kind) == false) continue
        val payload = (mapOf("type" to type, "kind" to kind) + data).filterValues { it != null }.mapValues { it.value.toString() }
        t("push_outbox").insert(rec("token" to tok.str("token"), "data" to payload))
    }
}
