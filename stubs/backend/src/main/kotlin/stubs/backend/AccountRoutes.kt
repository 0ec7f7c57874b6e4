// Stand-in for the product's server (which can't be had): billing (always unpaid), push
// preferences, locations and geofences, remote safety, the service catalogue, teams, device
// managers and the call (VoIP) endpoints.
package stubs.backend

import java.time.Duration
import java.time.Instant
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** Kinds of push a parent can turn off. */
val PUSH_KINDS = listOf("requests", "tasks", "coins", "messages", "location", "geofence", "tamper", "reports", "calls")

fun accountRoutes(r: Router) {
    // Billing: no plan is ever paid on the stand-in.
    r.get("/api/v1/billing/status") { c ->
        val org = c.store.orgs[c.orgId]
        rec("organization_id" to c.orgId, "plan" to (org?.str("plan") ?: "free"), "tier" to "free", "status" to "unpaid", "paid" to false, "active" to false,
            "is_trial" to false, "trial_ends_at" to null, "expires_at" to null, "seats" to c.store.children(c.orgId).size)
    }

    // Push preferences of an account: its kinds and per-child overrides.
    fun prefs(c: Call): Rec {
        val u = c.userOfPath("userId")
        if (u.int("id") != c.userId) throw HttpError(403, "only your own preferences")
        val s = c.store.settingsOf(u.int("id")!!)
        @Suppress("UNCHECKED_CAST")
        return (s.getOrPut("push") { Rec(PUSH_KINDS.associateWith { true }) } as Rec)
    }
    r.get("/api/v1/users/{userId}/push-preferences") { c -> rec("user_id" to c.userId, "enabled" to true) + prefs(c) }
    r.get("/api/v1/users/{userId}/push-preferences/children") { c ->
        val p = prefs(c)
        c.store.children(c.orgId).map { ch ->
            val o = (p["child_${ch.int("id")}"] as? Map<*, *>) ?: emptyMap<String, Any?>()
            rec("id" to ch.int("id"), "child_id" to ch.int("id"), "name" to ch.str("name"), "user_type" to "child", "enabled" to (o["enabled"] as? Boolean ?: true))
        }
    }
    r.get("/api/v1/users/{userId}/push-preferences/overrides") { c ->
        val p = prefs(c)
        c.store.children(c.orgId).map { ch ->
            val o = (p["child_${ch.int("id")}"] as? Map<*, *>) ?: emptyMap<String, Any?>()
            rec("child_user_id" to ch.int("id"), "child_name" to ch.str("name"), "overrides" to o.filterValues { it is Boolean })
        }
    }

    // Locations the devices sent, and geofence crossings computed from them.
    r.get("/api/v1/children/{childId}/locations") { c ->
        // The app sends the selected device's id in the {childId} place.
        val child = c.store.users.require(c.device(c.intParam("childId")).int("user_id"))
        val since = Instant.now().minus(Duration.ofHours((c.qInt("hours") ?: 24).toLong()))
        c.store.locations.where { it.int("user_id") == child.int("id") && !Instant.parse(it.str("timestamp") ?: it.str("created_at")).isBefore(since) }
            .reversed().take(c.qInt("limit") ?: 100).map { Rec(it).also { f -> f["timestamp"] = it.str("timestamp") ?: it.str("created_at") } }
    }
    r.get("/api/v1/devices/{deviceId}/geofence-events") { c ->
        val d = c.device(c.intParam("deviceId"))
        c.store.t("geofence_events").where { it.int("device_id") == d.int("id") }.reversed().take(c.qInt("limit") ?: 50).map { e ->
            Rec(e).also {
                it["occurred_at"] = e.str("occurred_at") ?: e.str("created_at")
                it["geofence_name"] = e.str("geofence_name") ?: c.store.geofences[e.int("geofence_id")]?.str("name")
            }
        }
    }
    // The zones of the device's organisation; a parent adds, changes or deletes one.
    fun zoneView(g: Rec) = Rec(g).also { it["id"] = g.int("id").toString() }
    fun zoneFields(c: Call): Rec {
        if (c.bodyStr("name").isNullOrBlank()) throw HttpError(422, "name is required")
        if ((c.bodyInt("radius_meters") ?: 0) <= 0) throw HttpError(422, "radius_meters must be positive")
        return rec(*listOf("name", "latitude", "longitude", "radius_meters", "behavior", "scan_interval_s", "alert_on_exit").map { it to c.body[it] }.toTypedArray())
    }
    r.get("/api/v1/devices/{deviceId}/geofences") { c ->
        val d = c.device(c.intParam("deviceId"))
        c.store.geofences.where { it.int("organization_id") == d.int("organization_id") }.map { zoneView(it) }
    }
    r.post("/api/v1/devices/{deviceId}/geofences") { c ->
        val d = c.device(c.intParam("deviceId"))
        zoneView(c.store.geofences.insert(zoneFields(c).also { it["organization_id"] = d.int("organization_id") }))
    }
    r.put("/api/v1/geofences/{geofenceId}") { c ->
        val g = c.requireSameOrg(c.store.geofences.require(c.intParam("geofenceId")))
        zoneView(c.store.geofences.update(g.int("id"), zoneFields(c)))
    }
    r.delete("/api/v1/geofences/{geofenceId}") { c ->
        val g = c.requireSameOrg(c.store.geofences.require(c.intParam("geofenceId")))
        c.store.geofences.delete(g.int("id"))
        rec("deleted" to true, "id" to g.int("id").toString())
    }
    r.put("/api/v1/devices/{deviceId}/location-settings") { c ->
        val d = c.device(c.intParam("deviceId"))
        val s = (d["location_settings"] as? Rec) ?: Rec()
        s.putAll(c.body)
        d["location_settings"] = s
        c.emit("location_settings_updated", d.int("organization_id"), rec("device_id" to d.int("id")), listOf(d.int("user_id")!!))
        rec("device_id" to d.int("id")) + s
    }

    r.get("/api/v1/devices/{deviceId}/remote-safety") { c ->
        val d = c.device(c.intParam("deviceId"))
        c.store.t("remote_safety").where { it.int("device_id") == d.int("id") }.reversed()
    }

    // The services a rule can name: the apps installed across the family's devices.
    r.get("/api/v1/services") { c ->
        val devs = c.store.devices.where { it.int("organization_id") == c.orgId }.mapNotNull { it.int("id") }.toSet()
        c.store.t("installed_apps").where { it.int("device_id") in devs }.groupBy { it.str("package_name") }.entries.mapIndexed { i, (pkg, apps) ->
            val cat = c.store.t("app_category_assignments").first { it.int("organization_id") == c.orgId && it.str("package_name") == pkg }?.str("category")
            rec("id" to i + 1, "slug" to pkg, "package_name" to pkg, "name" to (apps.first().str("app_name") ?: pkg), "category" to (cat ?: apps.first().str("category")),
                "device_ids" to apps.mapNotNull { it.int("device_id") })
        }
    }
    r.get("/api/v1/teams") { c ->
        c.store.teams.where { it.int("organization_id") == c.orgId }.map { t ->
            Rec(t).also { it["member_count"] = (t["member_ids"] as? List<*>)?.size ?: 0 }
        }
    }
    r.delete("/api/v1/device-managers/{id}") { c ->
        if (c.user.str("role") == "child") throw HttpError(403, "only a parent removes a manager")
        val m = c.requireSameOrg(c.store.t("device_managers").require(c.intParam("id")))
        c.store.t("device_managers").delete(m.int("id"))
        c.emit("member_appearance_updated", c.orgId, rec("manager_id" to m.int("id")))
        null
    }

    // Calls: their state comes from the signalling the device sockets relayed.
    r.get("/api/v1/voip/calls/status") { c ->
        val call = c.store.calls.first { it.str("call_id") == c.q("call_id") } ?: throw HttpError(404, "unknown call")
        if (c.userId != call.int("caller_user_id") && c.userId != call.int("callee_user_id")) throw HttpError(403, "not your call")
        rec("call_id" to call.str("call_id"), "status" to call.str("status"), "ended" to (call.str("status") in listOf("ended", "rejected", "unavailable")),
            "media" to call.str("media"), "caller_user_id" to call.int("caller_user_id"), "callee_user_id" to call.int("callee_user_id"),
            "started_at" to call.str("started_at"), "answered_at" to call.str("answered_at"), "ended_at" to call.str("ended_at"))
    }
    // The offer still ringing for a device's account (a device that missed the socket push asks here).
    r.get("/api/v1/voip/devices/{deviceId}/offer") { c ->
        val d = c.device(c.param("deviceId").toIntOrNull())
        val call = c.store.calls.where { it.int("callee_user_id") == d.int("user_id") && it.str("status") == "ringing" }.lastOrNull()
            ?: throw HttpError(404, "no call ringing")
        val caller = c.store.users[call.int("caller_user_id")]
        rec("call_id" to call.str("call_id"), "sequence" to (c.qInt("sequence") ?: 0), "sdp_offer" to call.str("sdp_offer"), "media" to call.str("media"),
            "caller_user_id" to call.int("caller_user_id"), "caller_name" to caller?.str("name"))
    }
    r.get("/api/v1/voip/history") { c ->
        val mine = c.store.calls.where { it.int("caller_user_id") == c.userId || it.int("callee_user_id") == c.userId }.reversed()
        rec("items" to c.page(mine).map { call -> Rec(call).also { it["direction"] = if (call.int("caller_user_id") == c.userId) "outgoing" else "incoming"; it.remove("sdp_offer") } },
            "total" to mine.size)
    }
    // Short-lived relay credentials (the stand-in runs no relay, so no servers are listed).
    r.get("/api/v1/voip/turn-credentials") { c ->
        val expires = Instant.now().plusSeconds(3600).epochSecond
        val username = "$expires:${c.userId}"
        val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(c.server.secret, "HmacSHA1")) }
        rec("username" to username, "credential" to Base64.getEncoder().encodeToString(mac.doFinal(username.toByteArray())), "ttl" to 3600,
            "ice_servers" to emptyList<Any>(), "uris" to emptyList<String>())
    }

    // This phone as a device of the signed-in account: the session's device, else a new one.
    r.post("/api/v1/devices/self") { c ->
        val mine = c.store.devices[c.session.deviceId]
        val d = mine ?: c.store.addDevice(c.userId, c.bodyStr("device_name") ?: "Phone", c.bodyStr("device_type") ?: "android")
        if (mine == null) {
            c.store.sessions[c.session.token] = c.session.copy(deviceId = d.int("id"))
            c.emit("device_paired", c.orgId, rec("device_id" to d.int("id"), "user_id" to c.userId))
        } else c.bodyStr("device_name")?.let { d["name"] = it; d["device_name"] = it }
        rec("device_id" to d.int("id"))
    }

    // Accountability partners of a self-control account, their pauses and cancel requests.
    val partners = { c: Call ->
        c.store.partners.where { it.int("user_id") == c.userId && it.str("status") != "removed" }.map { p ->
            rec("id" to p.int("id"), "name" to (c.store.users[p.int("partner_user_id")]?.str("name") ?: p.str("email")), "email" to p.str("email"),
                "status" to p.str("status"), "accountability" to p.bool("accountability"))
        }
    }
    r.get("/api/v1/partners", partners)
    r.post("/api/v1/partners/invite") { c ->
        val email = c.bodyStr("email")?.trim()?.lowercase()
        if (email.isNullOrEmpty() || '@' !in email) throw HttpError(422, "a valid email is required")
        if (email == c.user.str("email")?.lowercase()) throw HttpError(422, "you can't be your own partner")
        if (c.store.partners.first { it.int("user_id") == c.userId && it.str("email") == email && it.str("status") != "removed" } != null) throw HttpError(409, "already invited")
        val p = c.store.partners.insert(
            rec("user_id" to c.userId, "email" to email, "accountability" to (c.body.bool("accountability") ?: false), "status" to "invited",
                "code" to c.store.newCode(8), "expires_at" to Instant.now().plus(Duration.ofDays(7)).toString(),
                "partner_user_id" to c.store.users.first { it.str("email")?.lowercase() == email }?.int("id"))
        )
        Answer(201, rec("code" to p.str("code"), "url" to "${c.server.baseUrl}/partners/accept?code=${p.str("code")}", "expires_at" to p.str("expires_at")))
    }
    r.delete("/api/v1/partners/{partnerId}") { c ->
        val p = c.store.partners.first { it.int("id") == c.intParam("partnerId") && it.int("user_id") == c.userId && it.str("status") != "removed" }
            ?: throw HttpError(404, "no such partner")
        p["status"] = "removed"; p["removed_at"] = nowIso()
        null
    }
    val pauses = { c: Call ->
        val uid = c.qInt("user_id") ?: c.userId
        val sameFamily = c.orgId != null && c.store.users[uid]?.int("organization_id") == c.orgId
        if (uid != c.userId && !sameFamily && c.store.partners.first { it.int("user_id") == uid && it.int("partner_user_id") == c.userId } == null) throw HttpError(403, "not your partner")
        c.store.pauses.where { it.int("user_id") == uid }.map { p ->
            val until = p.str("paused_until")?.let { Instant.parse(it) }
            if (p.str("status") == "paused" && until != null && !until.isAfter(Instant.now())) p["status"] = "used"
            rec("id" to p.int("id"), "status" to p.str("status"), "minutes" to p.int("minutes"), "paused_until" to p.str("paused_until"))
        }
    }
    r.get("/api/v1/partners/pauses", pauses)
    // Taking a pause lifts the account's self-blocking rules for its minutes; resuming ends it early.
    // A pause a partner asked for waits as "requested": pausing grants it, resuming refuses it.
    r.post("/api/v1/partners/pauses/{pauseId}/pause") { c ->
        val p = c.store.pauses.first { it.int("id") == c.intParam("pauseId") && it.int("user_id") == c.userId } ?: throw HttpError(404, "no such pause")
        if (p.str("status") != "available" && p.str("status") != "requested") throw HttpError(409, "pause is ${p.str("status")}")
        p["status"] = "paused"; p["paused_until"] = Instant.now().plusSeconds((p.int("minutes") ?: 15) * 60L).toString()
        c.store.rules.where { it.int("owner_id") == c.userId && it.str("source") == "self" }.forEach { it["snoozed_until"] = p.str("paused_until"); it["updated_at"] = nowIso() }
        c.emit("rule_update", c.orgId, rec("pause_id" to p.int("id")), listOf(c.userId))
        null
    }
    r.post("/api/v1/partners/pauses/{pauseId}/resume") { c ->
        val p = c.store.pauses.first { it.int("id") == c.intParam("pauseId") && it.int("user_id") == c.userId } ?: throw HttpError(404, "no such pause")
        if (p.str("status") == "requested") { p["status"] = "refused"; return@post null }
        if (p.str("status") != "paused") throw HttpError(409, "pause is not running")
        p["status"] = "used"; p["paused_until"] = nowIso()
        c.store.rules.where { it.int("owner_id") == c.userId && it.str("source") == "self" }.forEach { it["snoozed_until"] = null; it["updated_at"] = nowIso() }
        c.emit("rule_update", c.orgId, rec("pause_id" to p.int("id")), listOf(c.userId))
        null
    }
    r.post("/api/v1/partners/cancel-requests") { c ->
        val partners = c.store.partners.where { it.int("user_id") == c.userId && it.str("status") != "removed" }
        if (partners.isEmpty()) throw HttpError(409, "no partner to ask")
        val end = c.bodyStr("end") ?: throw HttpError(422, "end is required")
        runCatching { java.time.OffsetDateTime.parse(end) }.getOrElse { throw HttpError(422, "end is not a date-time") }
        val req = c.store.t("cancel_requests").insert(rec("user_id" to c.userId, "end" to end, "note" to c.bodyStr("note"), "status" to "pending"))
        partners.mapNotNull { it.int("partner_user_id") }.takeIf { it.isNotEmpty() }?.let { c.emit("request_created", null, rec("cancel_request_id" to req.int("id")), it) }
        Answer(201, null)
    }
}
