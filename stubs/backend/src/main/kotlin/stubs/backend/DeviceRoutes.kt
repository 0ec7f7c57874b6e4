// Stand-in for the product's server (which can't be had): devices, pairing, installed apps,
// device PINs, device health and usage, network events, notifications, contacts, family numbers, driving, install approval and tamper reports.
package stubs.backend

/** A device as the API shows it: the stored record and its owner's name. */
fun Store.deviceView(d: Rec): Rec {
    val owner = users[d.int("user_id")]
    return Rec(d).also {
        it.remove("api_key")
        it.remove("pin")
        it["user_name"] = owner?.str("name")
        it["child_id"] = d.int("user_id")
        it["child_name"] = owner?.str("name")
        it["device_type"] = d.str("platform")
        it["is_online"] = d.bool("online") ?: false
        it["user_type"] = if (owner?.str("role") == "child") "monitored" else owner?.str("role")
        it["is_admin_device"] = owner?.str("role") == "parent"
        val zone = runCatching { java.time.ZoneId.of(owner?.str("timezone_name") ?: "UTC") }.getOrDefault(java.time.ZoneOffset.UTC)
        val now = java.time.ZonedDateTime.now(zone)
        it["timezone_name"] = zone.id
        it["utc_offset_minutes"] = now.offset.totalSeconds / 60
        it["local_today"] = now.toLocalDate().toString()
    }
}

/** The device of the path, in the caller's organisation when signed in. */
fun Call.device(id: Int?): Rec {
    val d = store.devices.require(id)
    return if (sessionOrNull != null) requireSameOrg(d) else d
}

/** The device a device agent names, checked against its API key (X-Api-Key or Authorization). */
fun Call.agentDevice(id: Int): Rec {
    val d = store.devices.require(id)
    val key = headers["x-api-key"]
    val ok = (key != null && store.sessions[key]?.deviceId == id) || sessionOrNull?.deviceId == id ||
        (sessionOrNull != null && d.int("organization_id") == orgId)
    if (!ok) throw HttpError(401, "bad device key")
    return d
}

/** The commands the device agent itself runs and answers (AgentCommandHandler). */
val AGENT_COMMANDS = setOf("grant_permissions", "reboot", "update_now", "restart_app")

fun deviceRoutes(r: Router) {
    r.get("/api/v1/devices") { c ->
        val mine = c.store.devices.where { it.int("organization_id") == c.orgId || it.int("user_id") == c.userId }
        mine.map { c.store.deviceView(it) }
    }
    r.get("/api/v1/devices/{deviceId}") { c -> c.store.deviceView(c.device(c.intParam("deviceId"))) }

    // Asks the device for a fix over its socket; the answer carries the last known one.
    r.post("/api/v1/devices/{deviceId}/locate") { c ->
        val d = c.device(c.intParam("deviceId"))
        // One request a minute per device; a sooner one is refused as too many.
        val last = c.store.t("locate_requests").where { it.int("device_id") == d.int("id") }.lastOrNull()
        if (last != null && java.time.Instant.parse(last.str("created_at")).isAfter(java.time.Instant.now().minusSeconds(60))) throw HttpError(429, "locate requested too often")
        val req = c.store.t("locate_requests").insert(rec("device_id" to d.int("id"), "requested_by" to c.userId, "status" to "requested"))
        c.emit("locate_now", null, rec("device_id" to d.int("id"), "request_id" to req.int("id")), listOf(d.int("user_id")!!))
        val delivered = c.server.sockets.open.any { it.session?.deviceId == d.int("id") }
        req["status"] = if (delivered) "delivered" else "queued"
        rec("delivered" to delivered, "request_id" to req.int("id"), "device_id" to d.int("id"))
    }

    // Pairing: the code a parent made names the account the device joins; the answer is its key.
    // A parent's remote command (lock, unlock, play_sound, screenshot, pause_internet, resume_internet,
    // sync, add_time, focus_on, focus_off): kept on the device's state and sent over the child's socket.
    r.post("/api/v1/devices/{deviceId}/commands") { c ->
        if (c.user.str("role") == "child") throw HttpError(403, "only a parent sends commands")
        val d = c.device(c.intParam("deviceId"))
        val command = c.body.str("command") ?: throw HttpError(422, "command is required")
        when (command) {
            "lock", "unlock" -> d["locked"] = command == "lock"
            "pause_internet", "resume_internet" -> d["internet_paused"] = command == "pause_internet"
            "focus_on", "focus_off" -> d["focus_active"] = command == "focus_on"
            "add_time" -> d["bonus_minutes"] = (d.int("bonus_minutes") ?: 0) + (c.body.int("minutes") ?: throw HttpError(422, "minutes is required"))
            "play_sound", "screenshot", "sync", "grant_permissions", "reboot", "update_now", "restart_app" -> {}
            else -> throw HttpError(422, "unknown command $command")
        }
        val cmd = c.store.t("device_commands").insert(rec("device_id" to d.int("id"), "command" to command, "minutes" to c.body.int("minutes"), "requested_by" to c.userId))
        c.emit(if (command in AGENT_COMMANDS) "agent_command" else "device_command", null, rec("device_id" to d.int("id"), "command" to command, "command_id" to cmd.int("id"), "minutes" to c.body.int("minutes")), listOf(d.int("user_id")!!))
        rec("command_id" to cmd.int("id"), "device_id" to d.int("id"), "command" to command,
            "delivered" to c.server.sockets.open.any { it.session?.deviceId == d.int("id") })
    }
    r.post("/api/v1/devices/pair/complete") { c ->
        val token = c.bodyStr("token", "code") ?: throw HttpError(400, "missing token")
        val code = c.store.pairingCodes.first { it.str("code") == token.trim() && it.bool("used") != true }
            ?: throw HttpError(404, "pairing code not found or used")
        val userId = code.int("user_id") ?: code.int("child_id") ?: throw HttpError(400, "code names no account")
        val uuid = c.bodyStr("device_id", "deviceId")
        val name = c.bodyStr("device_name", "deviceName") ?: "Device"
        val d = c.store.devices.first { uuid != null && it.str("uuid") == uuid && it.int("user_id") == userId }
            ?: c.store.addDevice(userId, name, c.bodyStr("device_type", "deviceType") ?: "android")
        d["uuid"] = uuid
        d["android_id"] = c.bodyStr("android_id_fallback", "androidIdFallback")
        d["paired_at"] = nowIso()
        code["used"] = true
        code["device_id"] = d.int("id")
        c.pairAnswer(d)
    }
    r.post("/api/v1/devices/rebind/complete") { c ->
        val token = c.bodyStr("token", "code") ?: throw HttpError(400, "missing token")
        val code = c.store.pairingCodes.first { it.str("code") == token.trim() && it.bool("used") != true }
            ?: throw HttpError(404, "rebind code not found or used")
        val d = c.store.devices[code.int("device_id")]
            ?: c.store.devicesOf(code.int("user_id") ?: code.int("child_id")).firstOrNull()
            ?: throw HttpError(404, "no device to rebind")
        c.store.sessions.values.removeIf { it.deviceId == d.int("id") }
        d["uuid"] = c.bodyStr("device_id", "deviceId")
        c.bodyStr("device_name", "deviceName")?.let { d["name"] = it; d["device_name"] = it }
        code["used"] = true
        c.pairAnswer(d)
    }

    // Where an accident alert of a family member happened.
    r.get("/api/v1/accidents/{eventId}/place") { c ->
        val ev = c.requireSameOrg(c.store.t("accidents")[c.intParam("eventId")])
        if (ev["latitude"] == null) throw HttpError(404, "no place reported for accident ${ev.int("id")}")
        rec("name" to ev.str("place_name"), "latitude" to ev["latitude"], "longitude" to ev["longitude"])
    }
    // The server raises an accident alert for a device: the event, and a push to the device's phone
    // asking whether all is well before a deadline a minute away.
    r.post("/api/v1/devices/{deviceId}/accidents") { c ->
        val d = c.device(c.intParam("deviceId"))
        val ev = c.store.t("accidents").insert(rec("organization_id" to d.int("organization_id"), "user_id" to d.int("user_id"), "device_id" to d.int("id"), "status" to "pending", "created_at" to nowIso()))
        val data = mapOf("type" to "accident_alert", "kind" to "accident", "event_id" to "${ev.int("id")}", "deadline_ms" to "${System.currentTimeMillis() + 60_000}")
        c.store.t("push_tokens").where { it.int("device_id") == d.int("id") }.forEach { c.store.t("push_outbox").insert(rec("token" to it.str("token"), "data" to data)) }
        ev
    }
    // The phone's answer to its accident alert (ok / help) and, once it has one, its position,
    // named after the family zone that holds it.
    r.post("/api/v1/accidents/{eventId}/answer") { c ->
        val ev = c.requireSameOrg(c.store.t("accidents")[c.intParam("eventId")])
        c.bodyStr("status")?.let { ev["status"] = it; ev["answered_at"] = nowIso() }
        if (c.body["latitude"] is Number && c.body["longitude"] is Number) {
            ev["latitude"] = c.body["latitude"]; ev["longitude"] = c.body["longitude"]
            ev["place_name"] = c.store.geofences.where { it.int("organization_id") == ev.int("organization_id") }.firstOrNull { insideFence(it, c.body) }?.str("name") ?: "Unnamed place"
        }
        ev
    }

    // The PIN that guards a device, which a parent sets (reset_child_pin); kept on the device.
    r.post("/api/v1/devices/{deviceId}/reset-pin") { c ->
        if (c.user.str("role") == "child") throw HttpError(403, "only a parent sets a device's PIN")
        val d = c.device(c.intParam("deviceId"))
        d["pin"] = c.bodyPin(); d["pin_set_at"] = nowIso()
        rec("status" to "ok", "pin_set_at" to d.str("pin_set_at"))
    }
    // What the device checks a PIN against: the SHA-256 hashes (hex) of its family's parent PIN and its own.
    r.get("/api/v1/devices/{deviceId}/pin-hashes") { c ->
        val d = c.agentDevice(c.intParam("deviceId"))
        val parent = c.store.pinOwner(c.store.users.require(d.int("user_id")))
        listOfNotNull(parent.str("pin"), d.str("pin")).map { pin ->
            java.security.MessageDigest.getInstance("SHA-256").digest(pin.toByteArray()).joinToString("") { "%02x".format(it) }
        }
    }

    r.post("/api/v1/devices/{deviceId}/tamper-events") { c ->
        val d = c.store.devices.require(c.param("deviceId").toIntOrNull())
        if (c.bodyStr("action_key") == null) throw HttpError(422, "action_key is required")
        val ev = c.store.t("tamper_events").insert(Rec(c.body).also { it["device_id"] = d.int("id") })
        d["last_tamper_at"] = ev.str("occurred_at") ?: ev.str("created_at")
        c.emit("device_protection_updated", d.int("organization_id"), rec("device_id" to d.int("id")))
        rec("status" to "recorded", "id" to ev.int("id"), "device_id" to d.int("id"))
    }

    // The connectivity events the device posted (tamper events marked warning_shown), newest first.
    r.get("/api/v1/devices/{deviceId}/network-events") { c ->
        val d = c.device(c.intParam("deviceId"))
        c.store.t("tamper_events").where { it.int("device_id") == d.int("id") && it.str("details") == "warning_shown" }.reversed()
    }

    // Installed apps, as the device reports them; a parent hides, unhides or uninstalls one.
    r.get("/api/v1/devices/{deviceId}/apps/{contextProfileId}") { c ->
        val d = c.device(c.intParam("deviceId"))
        c.store.t("installed_apps").where { it.int("device_id") == d.int("id") && it.str("status") != "uninstalled" }.map { app ->
            Rec(app).also { it["category_slug"] = c.store.t("app_category_assignments").first { a -> a.int("organization_id") == d.int("organization_id") && a.str("package_name") == app.str("package_name") }?.str("category") ?: app.str("category") }
        }
    }
    for (action in listOf("hide", "unhide", "uninstall")) {
        r.post("/api/v1/devices/{deviceId}/apps/{appId}/$action") { c ->
            val d = c.device(c.intParam("deviceId"))
            val app = c.store.t("installed_apps").first { it.int("id") == c.intParam("appId") && it.int("device_id") == d.int("id") }
                ?: throw HttpError(404, "app not found")
            when (action) {
                "hide" -> app["hidden"] = true
                "unhide" -> app["hidden"] = false
                else -> app["status"] = "uninstall_requested"
            }
            app["is_hidden"] = app["hidden"]
            app["updated_at"] = nowIso()
            c.emit(if (action == "uninstall") "uninstall_app" else "hidden_apps_updated", d.int("organization_id"),
                rec("device_id" to d.int("id"), "app_id" to app.int("id"), "package_name" to app.str("package_name")))
            app
        }
    }

    // Health: computed from what the device last reported.
    r.get("/api/v1/devices/{deviceId}/health") { c ->
        val d = c.device(c.intParam("deviceId"))
        val tamper = c.store.t("tamper_events").where { it.int("device_id") == d.int("id") }
        rec(
            "device_id" to d.int("id"), "is_device_owner" to d.bool("is_device_owner"), "online" to (d.bool("online") ?: false), "last_seen" to d.str("last_seen"),
            "battery_level" to d.int("battery_level"), "app_version" to d.str("app_version"),
            "protection_enabled" to (d.bool("protection_enabled") ?: true),
            "permissions_ok" to (d.bool("permissions_ok") ?: true), "issues" to tamper.map { it.str("action_key") ?: "tamper" }.distinct(),
            "tamper_events" to tamper.size, "status" to if (tamper.isEmpty()) "healthy" else "attention",
        )
    }

    // Data usage: the sum of the device's usage reports against its limit.
    r.get("/api/v1/devices/{deviceId}/data-usage") { c ->
        val d = c.device(c.intParam("deviceId"))
        c.store.dataUsage(d)
    }
    r.put("/api/v1/devices/{deviceId}/data-limit") { c ->
        val d = c.device(c.intParam("deviceId"))
        val mb = c.bodyInt("data_limit_mb")
        val minutes = c.bodyInt("limit_minutes")
        if (mb != null && mb < 0 || minutes != null && minutes < 0) throw HttpError(422, "limits must not be negative")
        d["data_limit_mb"] = mb
        d["data_limit_minutes"] = minutes
        c.emit("rule_update", d.int("organization_id"), rec("device_id" to d.int("id")))
        rec("device_id" to d.int("id"), "data_limit_mb" to mb, "limit_minutes" to minutes, "billing_cycle_day" to (d.int("billing_cycle_day") ?: 1))
    }

    r.get("/api/v1/devices/{deviceId}/notifications") { c ->
        val d = c.device(c.intParam("deviceId"))
        val all = c.store.t("notifications").where { it.int("device_id") == d.int("id") }.reversed()
        val off = c.qInt("offset") ?: 0
        val lim = c.qInt("limit") ?: 50
        rec("items" to all.drop(off).take(lim), "total" to all.size, "offset" to off, "limit" to lim)
    }
    r.get("/api/v1/devices/{deviceId}/contacts") { c ->
        val d = c.device(c.intParam("deviceId"))
        c.store.t("contacts").where { it.int("device_id") == d.int("id") || (it.int("device_id") == null && it.int("organization_id") == d.int("organization_id")) }
    }
    r.get("/api/v1/devices/{deviceId}/blocked-calls") { c ->
        val d = c.device(c.intParam("deviceId"))
        c.store.t("call_log").where { it.int("device_id") == d.int("id") && it.bool("blocked") == true }
    }
    r.get("/api/v1/children/{childId}/family-numbers") { c ->
        val child = c.userOfPath("childId")
        c.store.t("family_numbers").where { it.int("child_id") == child.int("id") }
    }
    r.post("/api/v1/contacts") { c ->
        val ct = c.store.t("contacts").insert(Rec(c.body).also { it["organization_id"] = c.orgId; it["added_by"] = c.userId })
        c.emit("rule_update", c.orgId)
        ct
    }
    r.get("/api/v1/devices/{deviceId}/driving-events") { c ->
        val d = c.device(c.intParam("deviceId"))
        c.store.t("driving_events").where { it.int("device_id") == d.int("id") }
    }

    // Install approval: the parent's mode per child; the agent reads it and reports installs.
    r.get("/api/v1/install-approval/{userId}") { c ->
        val child = c.requireSameOrg(c.store.users.require(c.intParam("userId")))
        c.store.t("install_approval").first { it.int("user_id") == child.int("id") } ?: rec("user_id" to child.int("id"), "mode" to "notify_only")
    }
    r.put("/api/v1/install-approval/{userId}") { c ->
        val child = c.requireSameOrg(c.store.users.require(c.intParam("userId")))
        val cfg = c.store.t("install_approval").first { it.int("user_id") == child.int("id") }
            ?: c.store.t("install_approval").insert(rec("user_id" to child.int("id"), "mode" to "notify_only"))
        c.body.forEach { (k, v) -> if (k != "id" && k != "user_id") cfg[k] = v }
        cfg["updated_at"] = nowIso()
        c.emit("rule_update", child.int("organization_id"), rec("user_id" to child.int("id")), listOf(child.int("id")!!))
        cfg
    }
    r.get("/api/v1/agent/{deviceId}/install-approval") { c ->
        val d = c.agentDevice(c.intParam("deviceId"))
        val cfg = c.store.t("install_approval").first { it.int("user_id") == d.int("user_id") }
        rec("device_id" to d.int("id"), "mode" to (cfg?.str("mode") ?: "notify_only")) + (cfg ?: emptyMap())
    }
    r.post("/api/v1/agent/{deviceId}/install-events") { c ->
        val d = c.agentDevice(c.intParam("deviceId"))
        val ev = c.store.t("install_events").insert(Rec(c.body).also { it["device_id"] = d.int("id") })
        val pkg = ev.str("package_name")
        if (pkg != null && c.store.t("installed_apps").first { it.int("device_id") == d.int("id") && it.str("package_name") == pkg } == null) {
            c.store.t("installed_apps").insert(
                rec("device_id" to d.int("id"), "package_name" to pkg, "app_name" to (ev.str("app_name") ?: pkg), "hidden" to false, "is_hidden" to false, "status" to "installed")
            )
        }
        val cfg = c.store.t("install_approval").first { it.int("user_id") == d.int("user_id") }
        val mode = cfg?.str("mode") ?: "notify_only"
        if (mode == "require_approval") {
            val req = c.store.requests.insert(
                rec("type" to "install", "request_type" to "install", "status" to "pending", "user_id" to d.int("user_id"), "device_id" to d.int("id"),
                    "organization_id" to d.int("organization_id"), "package_name" to pkg, "app_name" to ev.str("app_name"))
            )
            c.emit("request_created", d.int("organization_id"), rec("request_id" to req.int("id")))
        }
        rec("status" to "recorded", "id" to ev.int("id"), "mode" to mode, "allowed" to (mode == "notify_only"))
    }
    // The apps the agent finds installed: new ones are added, the ones it no longer finds (and that no hide explains) count as uninstalled.
    r.post("/api/v1/agent/{deviceId}/installed-apps") { c ->
        val d = c.agentDevice(c.intParam("deviceId"))
        val apps = (c.body["apps"] as? List<*>)?.filterIsInstance<Map<*, *>>() ?: throw HttpError(422, "apps is required")
        val table = c.store.t("installed_apps")
        for (app in apps) {
            val pkg = app["package_name"]?.toString() ?: continue
            val row = table.first { it.int("device_id") == d.int("id") && it.str("package_name") == pkg } ?: table.insert(rec("device_id" to d.int("id"), "package_name" to pkg, "hidden" to false, "is_hidden" to false))
            row["app_name"] = app["app_name"] ?: pkg; row["status"] = "installed"; row["updated_at"] = nowIso()
        }
        val found = apps.map { it["package_name"]?.toString() }.toSet()
        table.where { it.int("device_id") == d.int("id") && it.str("package_name") !in found && it.bool("hidden") != true && it.str("status") != "uninstalled" }
            .forEach { it["status"] = "uninstalled"; it["updated_at"] = nowIso() }
        rec("status" to "recorded", "device_id" to d.int("id"), "count" to found.size)
    }
    // The agent's answer to a command: kept on the command it answers, or as its own record.
    r.post("/api/v1/agent/{deviceId}/command-result") { c ->
        val d = c.agentDevice(c.intParam("deviceId"))
        val id = c.body.int("command_id") ?: throw HttpError(422, "command_id is required")
        val cmd = c.store.t("device_commands").first { it.int("id") == id && it.int("device_id") == d.int("id") }
            ?: c.store.t("device_commands").insert(rec("device_id" to d.int("id"), "agent_command_id" to id))
        cmd["status"] = c.body.str("status"); cmd["message"] = c.body.str("message"); cmd["finished_at"] = nowIso()
        rec("status" to "recorded", "command_id" to id)
    }
    r.post("/api/v1/agent/{deviceId}/health") { c ->
        val d = c.agentDevice(c.intParam("deviceId"))
        c.body.bool("permissions_ok")?.let { d["permissions_ok"] = it }
        c.body.bool("device_owner")?.let { d["device_owner"] = it }
        d["health_reported_at"] = nowIso()
        rec("status" to "recorded", "device_id" to d.int("id"))
    }
}

/** The pairing answer: the device's new key and who it belongs to. */
fun Call.pairAnswer(d: Rec): Rec {
    val owner = store.users.require(d.int("user_id"))
    val org = store.orgs[owner.int("organization_id")]
    val s = store.signIn(owner.int("id")!!, d.int("id"))
    d["api_key"] = s.token
    emit("device_paired", org?.int("id"), rec("device_id" to d.int("id"), "user_id" to owner.int("id")))
    emit("member_appearance_updated", org?.int("id"), rec("user_id" to owner.int("id")))
    return rec(
        "api_key" to s.token, "device_id" to d.int("id"), "user_id" to owner.int("id"), "user_type" to owner.str("role"),
        "org_type" to (org?.str("org_type") ?: "family"), "organization_id" to org?.int("id"), "org_id" to org?.int("id"),
        "child_id" to if (owner.str("role") == "child") owner.int("id") else null, "user_name" to owner.str("name"),
        "device_name" to d.str("name"), "email" to owner.str("email"),
    )
}

/** Mobile data the device reported this billing cycle, per app. */
fun Store.dataUsage(d: Rec): Rec {
    val reports = usage.where { it.int("device_id") == d.int("id") && it.str("kind") == "data" }
    fun bytes(r: Rec) = (r["bytes"] as? Number)?.toLong() ?: 0L
    val total = reports.sumOf { bytes(it) }
    val limit = d.int("data_limit_mb")
    return rec(
        "device_id" to d.int("id"), "total_bytes" to total, "data_limit_mb" to limit, "exceeded" to (limit != null && total >= limit * 1024L * 1024L),
        "apps" to reports.groupBy { it.str("package_name") }.map { (k, v) ->
            rec("package_name" to k, "app_name" to v.first().str("app_name"), "bytes" to v.sumOf { bytes(it) })
        }.sortedByDescending { it["bytes"] as Long },
    )
}
