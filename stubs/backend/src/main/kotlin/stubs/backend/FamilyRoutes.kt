// Stand-in for the product's server (which can't be had): the family/organisation, its members
// and roles, the account PIN, the family overview and timeline, location sharing.
package stubs.backend

import java.time.LocalDate
import java.time.ZoneId
import java.time.ZonedDateTime

/** A member as the API shows it. */
fun Store.memberView(u: Rec): Rec = Rec(u).also {
    it.remove("password")
    it.remove("pin")
    it["user_id"] = u.int("id")
    it["member_id"] = u.int("id")
    it["accent_color"] = u.str("color")
    it["role_name"] = roleName(u)
    it["device_count"] = devicesOf(u.int("id")).size
    it["coins"] = balance(u.int("id"))
}

/** A member's role in the organisation: as set, else owner for the organisation's owner, member for the others. */
fun Store.roleName(u: Rec): String = u.str("role_name") ?: if (orgs[u.int("organization_id")]?.int("owner_id") == u.int("id")) "owner" else "member"

/** Today's screen-time limit of a child: the daily-limit rules against today's usage reports. */
fun Store.limitToday(userId: Int?): Rec {
    val limits = rules.where {
        it.bool("enabled") != false && (it.int("target_user_id") == userId || devicesOf(userId).any { d -> d.int("id") == it.int("device_id") }) &&
            (it.str("rule_type") == "daily_limit" || it.str("rule_type") == "screen_time")
    }
    val limit = limits.mapNotNull { (it["config"] as? Map<*, *>)?.get("limit_minutes")?.let { v -> (v as? Number)?.toInt() ?: v.toString().toIntOrNull() } }.minOrNull()
    val bonus = requests.where { it.int("user_id") == userId && it.str("status") == "approved" && it.str("decided_on") == todayIso() }
        .sumOf { it.int("granted_minutes") ?: it.int("minutes") ?: 0 }
    val used = usedMinutesToday(userId)
    return rec(
        "limit_minutes" to limit, "bonus_minutes" to bonus, "used_minutes" to used,
        "remaining_minutes" to limit?.let { maxOf(0, it + bonus - used) }, "exceeded" to (limit != null && used >= limit + bonus),
    )
}

fun Store.usedMinutesToday(userId: Int?): Int =
    usage.where { r -> r.str("date") == todayIso() && devicesOf(userId).any { it.int("id") == r.int("device_id") } }
        .sumOf { it.int("minutes") ?: ((it.int("seconds") ?: 0) / 60) }

fun Store.childView(u: Rec): Rec {
    val zone = runCatching { ZoneId.of(u.str("timezone_name") ?: "UTC") }.getOrDefault(ZoneId.of("UTC"))
    val now = ZonedDateTime.now(zone)
    return memberView(u).also {
        it["timezone_name"] = zone.id
        it["utc_offset_minutes"] = now.offset.totalSeconds / 60
        it["local_today"] = now.toLocalDate().toString()
        it["devices"] = devicesOf(u.int("id")).map { d -> deviceView(d) }
        val limit = limitToday(u.int("id"))
        it["limit_today"] = limit
        it["limit_minutes"] = limit.int("limit_minutes")
        it["limit_used_seconds"] = if (limit.int("limit_minutes") != null) usedMinutesToday(u.int("id")) * 60 else null
        it["today_seconds"] = usedMinutesToday(u.int("id")) * 60
        it["phone_today_seconds"] = usage.where { r -> r.str("date") == todayIso() && devicesOf(u.int("id")).any { d -> d.int("id") == r.int("device_id") && d.str("platform") == "android" } }
            .sumOf { r -> r.int("minutes")?.times(60) ?: r.int("seconds") ?: 0 }
        it["pending_requests"] = requests.where { r -> r.int("user_id") == u.int("id") && r.str("status") == "pending" }.size
        val fix = locations.where { l -> l.int("user_id") == u.int("id") }.lastOrNull()
        it["place"] = fix?.let { f ->
            val fence = geofences.where { g -> g.int("organization_id") == u.int("organization_id") }.firstOrNull { g -> insideFence(g, f) }
            rec("latitude" to f["latitude"], "longitude" to f["longitude"], "label" to fence?.str("name"),
                "stale" to (java.time.Duration.between(java.time.Instant.parse(f.str("created_at")), java.time.Instant.now()).toMinutes() > 30))
        }
    }
}

/** Whether a location fix lies inside a geofence (its radius in metres). */
fun insideFence(g: Rec, fix: Rec): Boolean {
    val lat1 = (g["latitude"] as? Number)?.toDouble() ?: return false
    val lon1 = (g["longitude"] as? Number)?.toDouble() ?: return false
    val lat2 = (fix["latitude"] as? Number)?.toDouble() ?: return false
    val lon2 = (fix["longitude"] as? Number)?.toDouble() ?: return false
    val r = 6371000.0
    val dLat = Math.toRadians(lat2 - lat1); val dLon = Math.toRadians(lon2 - lon1)
    val a = Math.sin(dLat / 2).let { it * it } + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2).let { it * it }
    return 2 * r * Math.asin(Math.sqrt(a)) <= ((g["radius_meters"] as? Number)?.toDouble() ?: 100.0)
}

/** What happened in the family on one day: activity, requests, tasks and calendar events. */
fun Store.timeline(orgId: Int?, date: String, userId: Int? = null): List<Rec> {
    val ids = members(orgId).mapNotNull { it.int("id") }.filter { userId == null || it == userId }.toSet()
    fun on(r: Rec, vararg keys: String) = keys.any { k -> r.str(k)?.startsWith(date) == true }
    val out = ArrayList<Rec>()
    activity.where { it.int("user_id") in ids && on(it, "created_at", "time") }.forEach {
        out.add(rec("time" to (it.str("time") ?: it.str("created_at")), "type" to (it.str("type") ?: "activity"), "user_id" to it.int("user_id"), "title" to it.str("title"), "detail" to it.str("detail"), "source_id" to it.int("id")))
    }
    requests.where { it.int("user_id") in ids && on(it, "created_at", "decided_at") }.forEach {
        out.add(rec("time" to (it.str("decided_at") ?: it.str("created_at")), "type" to "request_${it.str("status")}", "user_id" to it.int("user_id"), "title" to (it.str("app_name") ?: it.str("type")), "detail" to it.str("reason"), "source_id" to it.int("id")))
    }
    tasks.where { it.int("assigned_to") in ids && on(it, "completed_at") }.forEach {
        out.add(rec("time" to it.str("completed_at"), "type" to "task_completed", "user_id" to it.int("assigned_to"), "title" to it.str("title"), "detail" to null, "source_id" to it.int("id")))
    }
    events.where { it.int("organization_id") == orgId }.flatMap { occurrences(it, date, date) }.forEach { o ->
        val targets = (o["target_user_ids"] as? List<*>)?.mapNotNull { (it as? Number)?.toInt() }?.filter { it in ids } ?: emptyList()
        for (uid in targets) out.add(rec("time" to o.str("start_time"), "type" to "calendar_event", "user_id" to uid, "title" to o.str("title"), "detail" to null, "source_id" to o.int("event_id")))
    }
    return out.sortedBy { it.str("time") ?: "" }
}

/** The parent whose PIN guards this account: the account itself, or for a child its family's first parent. */
fun Store.pinOwner(u: Rec): Rec =
    if (u.str("role") != "child") u else members(u.int("organization_id")).firstOrNull { it.str("role") == "parent" } ?: u

/** The PIN the request body sets: at least four digits. */
fun Call.bodyPin(): String {
    val pin = bodyStr("pin") ?: throw HttpError(400, "missing pin")
    if (pin.length < 4 || !pin.all { it.isDigit() }) throw HttpError(422, "PIN must be at least 4 digits")
    return pin
}

/** An assertion web-assert issued to this family that has not expired. */
fun Call.validAssertion(token: String?): Boolean {
    if (token.isNullOrBlank()) return false
    val a = store.t("assertions").first { it.str("token") == token } ?: return false
    return a.int("organization_id") == orgId && java.time.Instant.parse(a.str("expires_at")).isAfter(java.time.Instant.now())
}

fun familyRoutes(r: Router) {
    r.get("/api/v1/family/overview") { c ->
        val org = c.store.orgs[c.orgId]
        val members = c.store.members(c.orgId)
        rec(
            "organization_id" to c.orgId, "family_id" to c.orgId, "name" to org?.str("name"), "org_type" to org?.str("org_type"),
            "children" to members.filter { it.str("role") == "child" }.map { c.store.childView(it) },
            "parents" to members.filter { it.str("role") != "child" }.map { c.store.memberView(it) },
            "devices" to c.store.devices.where { it.int("organization_id") == c.orgId }.map { c.store.deviceView(it) },
            "pending_requests" to c.store.requests.where { it.int("organization_id") == c.orgId && it.str("status") == "pending" }.size,
            "generated_at" to nowIso(),
        )
    }
    r.get("/api/v1/family/timeline") { c ->
        val date = c.q("date") ?: todayIso()
        LocalDate.parse(date.take(10))
        val items = c.store.timeline(c.orgId, date.take(10))
        rec(
            "date" to date, "items" to items, "events" to items,
            "children" to c.store.children(c.orgId).map { ch ->
                rec("user_id" to ch.int("id"), "name" to ch.str("name"), "markers" to items.filter { it.int("user_id") == ch.int("id") }.map {
                    rec("at" to it.str("time"), "kind" to it.str("type"), "label" to it.str("title"), "ref" to it.int("source_id")?.toString())
                })
            },
        )
    }
    // The family's safe search ("adults" or "off"); asking for the mode already set is a conflict (409).
    r.get("/api/v1/family/safe-search") { c -> rec("organization_id" to c.orgId, "mode" to (c.store.orgs.require(c.orgId).str("safe_search") ?: "off")) }
    r.put("/api/v1/family/safe-search") { c ->
        val org = c.store.orgs.require(c.orgId)
        val mode = c.body.str("mode")?.takeIf { it == "adults" || it == "off" } ?: throw HttpError(422, "mode is adults or off")
        if ((org.str("safe_search") ?: "off") == mode) throw HttpError(409, "safe search is already $mode")
        org["safe_search"] = mode
        rec("organization_id" to c.orgId, "mode" to mode)
    }
    r.get("/api/v1/me/location-sharing") { c ->
        val s = c.store.settingsOf(c.userId)
        val paused = s.str("location_paused_until")
        rec(
            "enabled" to ((s.bool("location_sharing") ?: true) && paused == null),
            "paused_until" to paused, "user_id" to c.userId,
            "last_location" to c.store.locations.where { it.int("user_id") == c.userId }.lastOrNull(),
        )
    }

    r.get("/api/v1/organizations/{orgId}/members") { c ->
        val org = c.requireSameOrg(c.store.orgs.require(c.intParam("orgId")).let { Rec(it).also { m -> m["organization_id"] = it.int("id") } })
        c.store.members(org.int("id")).map { c.store.memberView(it) }
    }
    fun member(c: Call): Rec {
        val orgId = c.intParam("orgId")
        if (orgId != c.orgId) throw HttpError(403, "not your organisation")
        val id = c.params["memberId"] ?: c.params["childId"]
        return c.store.users.first { it.int("id") == id?.toIntOrNull() && it.int("organization_id") == orgId } ?: throw HttpError(404, "member not found")
    }
    // The member's avatar, made on request: a plain image (a solid circle in the member's colour), kept as its avatar.
    r.post("/api/v1/organizations/{orgId}/members/{memberId}/avatar") { c ->
        val m = member(c)
        val image = java.awt.image.BufferedImage(96, 96, java.awt.image.BufferedImage.TYPE_INT_ARGB)
        image.createGraphics().apply { color = java.awt.Color.decode(m.str("color") ?: "#4A90D9"); fillOval(8, 8, 80, 80); dispose() }
        val png = java.io.ByteArrayOutputStream().also { javax.imageio.ImageIO.write(image, "png", it) }.toByteArray()
        m["avatar"] = "data:image/png;base64," + java.util.Base64.getEncoder().encodeToString(png)
        c.emit("member_appearance_updated", c.orgId, rec("user_id" to m.int("id")))
        c.store.memberView(m)
    }
    r.put("/api/v1/organizations/{orgId}/members/{childId}/require-vpn") { c ->
        val m = member(c)
        m["require_vpn"] = c.body.bool("require_vpn") ?: c.body.bool("enabled") ?: c.body.values.firstOrNull() as? Boolean ?: false
        c.emit("device_protection_updated", c.orgId, rec("user_id" to m.int("id")))
        c.emit("rule_update", c.orgId, rec("user_id" to m.int("id")))
        c.store.memberView(m)
    }
    r.patch("/api/v1/organizations/{orgId}/members/{memberId}/name") { c ->
        val m = member(c)
        val name = c.bodyStr("name", "display_name") ?: throw HttpError(400, "missing name")
        m["name"] = name; m["display_name"] = name
        c.emit("member_appearance_updated", c.orgId, rec("user_id" to m.int("id")))
        c.store.memberView(m)
    }
    r.patch("/api/v1/organizations/{orgId}/members/{memberId}/role") { c ->
        if (c.user.str("role") == "child") throw HttpError(403, "only a parent changes roles")
        val m = member(c)
        // role_name is the member's organisation role (owner, admin, member); role is the account kind.
        val roleName = c.bodyStr("role_name")
        if (roleName != null) {
            val owners = c.store.members(c.orgId).count { c.store.roleName(it) == "owner" }
            if (c.store.roleName(m) == "owner" && roleName != "owner" && owners <= 1) throw HttpError(409, "last_owner")
            m["role_name"] = roleName
        } else {
            val role = c.bodyStr("role") ?: throw HttpError(400, "missing role")
            m["role"] = role; m["user_type"] = role
        }
        c.emit("member_appearance_updated", c.orgId, rec("user_id" to m.int("id")))
        c.store.memberView(m)
    }
    r.patch("/api/v1/organizations/{orgId}/members/{memberId}/birth-year") { c ->
        val m = member(c)
        val year = c.bodyInt("birth_year", "year") ?: throw HttpError(400, "missing birth_year")
        if (year < 1900 || year > LocalDate.now().year) throw HttpError(422, "birth_year out of range")
        m["birth_year"] = year
        c.emit("member_appearance_updated", c.orgId, rec("user_id" to m.int("id")))
        c.store.memberView(m)
    }

    // The account PIN.
    r.get("/api/v1/auth/pin") { c ->
        val u = c.store.pinOwner(c.user)
        rec("has_pin" to (u.str("pin") != null), "pin_set_at" to u.str("pin_set_at"))
    }
    // A PIN is set freely the first time; changing or removing one needs a parent's assertion.
    r.post("/api/v1/auth/pin") { c ->
        val pin = c.bodyPin()
        val u = c.store.pinOwner(c.user)
        if (u.str("pin") != null && !c.validAssertion(c.bodyStr("assertion"))) throw HttpError(401, "assertion required")
        u["pin"] = pin; u["pin_set_at"] = nowIso()
        rec("status" to "ok", "pin_set_at" to u.str("pin_set_at"))
    }
    r.post("/api/v1/auth/pin/delete") { c ->
        val u = c.store.pinOwner(c.user)
        if (u.str("pin") == null) throw HttpError(404, "no PIN set")
        if (!c.validAssertion(c.bodyStr("assertion"))) throw HttpError(401, "assertion required")
        u["pin"] = null; u["pin_set_at"] = null
        rec("status" to "deleted")
    }
}
