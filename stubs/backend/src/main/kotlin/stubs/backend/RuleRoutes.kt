// Stand-in for the product's server (which can't be had): rules, quick toggles, self-blocking,
// self-control, focus sessions, study mode and app categories.
package stubs.backend

import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

/** A rule as the API shows it (the app's Rule body). */
fun ruleView(r: Rec): Rec = Rec(r).also {
    it.putIfAbsent("config", Rec())
    it.putIfAbsent("enabled", true)
    it.putIfAbsent("priority", 0)
    it.putIfAbsent("exempt_device_ids", emptyList<Int>())
    it.putIfAbsent("exempt_apps", emptyList<Any>())
    if (it["config"] == null) it["config"] = Rec()
}

/** The rules that reach the caller: all of the organisation for a parent, its own for a device or child. */
fun Call.visibleRules(): List<Rec> {
    val me = user
    val myDevices = store.devicesOf(userId).mapNotNull { it.int("id") }.toSet()
    return store.rules.where { r ->
        val inOrg = r.int("organization_id") == orgId || (r.int("organization_id") == null && r.int("owner_id") == userId)
        if (!inOrg) false
        else if (me.str("role") != "child") true
        else r.int("device_id")?.let { it in myDevices } ?: r.int("target_user_id")?.let { it == userId } ?: true
    }.filter { r -> me.str("role") != "child" || session.deviceId == null || session.deviceId !in ((r["exempt_device_ids"] as? List<*>)?.map { (it as? Number)?.toInt() } ?: emptyList()) }
}

/** Stores a new rule for the caller's organisation and tells the devices. */
fun Call.createRule(fields: Map<String, Any?>, source: String): Rec {
    val type = fields["rule_type"]?.toString() ?: throw HttpError(422, "rule_type is required")
    val r = Rec(fields)
    r.remove("id")
    r["rule_type"] = type
    r["organization_id"] = orgId
    r["owner_id"] = userId
    r["source"] = source
    (r["device_id"] as? Number)?.let { d -> requireSameOrg(store.devices.require(d.toInt())) }
    val saved = store.rules.insert(ruleView(r))
    saved["updated_at"] = saved["created_at"]
    ruleChanged(saved)
    return saved
}

fun Call.ruleChanged(r: Rec) {
    val org = r.int("organization_id") ?: orgId
    val data = rec("rule_id" to r.int("id"), "device_id" to r.int("device_id"))
    emit("rule_update", org, data)
    val type = r.str("rule_type") ?: ""
    if (type.startsWith("study_mode")) emit("study_mode_update", org, data)
    if (type.contains("keyword")) emit("shield_keywords_updated", org, data)
}

/** The self-blocking state of a device. */
fun Store.selfState(deviceId: Int): Rec = selfBlocking.getOrPut(deviceId) {
    rec("device_id" to deviceId, "active" to false, "status" to "inactive", "mode" to null, "targets" to emptyList<String>(), "rule_id" to null)
}

/** The commitment of a device that holds now, if any. */
fun Store.activeCommitment(deviceId: Int, at: Instant = Instant.now()): Rec? =
    t("commitments").where { it.int("device_id") == deviceId && it.str("status") != "cancelled" }.firstOrNull { c ->
        val start = c.str("start_time")?.let { parseTime(it) }
        val end = c.str("end_time")?.let { parseTime(it) }
        (start == null || !at.isBefore(start)) && (end == null || at.isBefore(end))
    }

fun parseTime(s: String): Instant? = runCatching { Instant.parse(s) }.getOrNull()
    ?: runCatching { java.time.LocalDateTime.parse(s).toInstant(ZoneOffset.UTC) }.getOrNull()
    ?: runCatching { java.time.LocalTime.parse(s).atDate(LocalDate.now(ZoneOffset.UTC)).toInstant(ZoneOffset.UTC) }.getOrNull()

fun Store.logAction(userId: Int, deviceId: Int?, action: String, detail: String?) =
    t("action_log").insert(rec("user_id" to userId, "device_id" to deviceId, "action" to action, "detail" to detail))

/** Whole days the device has held self-blocking without a cancel. */
fun Store.streakDays(deviceId: Int): Int {
    val st = selfState(deviceId)
    val since = st.str("streak_since")?.let { parseTime(it) } ?: return 0
    return Duration.between(since, Instant.now()).toDays().toInt()
}

val MILESTONE_DAYS = listOf(1, 3, 7, 14, 30, 60, 100)

fun Store.streakView(deviceId: Int): Rec {
    val st = selfState(deviceId)
    val days = streakDays(deviceId)
    val acked = (st["acked_milestones"] as? List<*>)?.mapNotNull { (it as? Number)?.toInt() } ?: emptyList()
    val best = maxOf(days, st.int("best_streak") ?: 0)
    val reached = MILESTONE_DAYS.filter { it <= days }
    return rec(
        "device_id" to deviceId, "current_streak" to days, "best_streak" to best, "longest_streak" to best,
        "streak_since" to st.str("streak_since"),
        "milestones" to MILESTONE_DAYS.mapIndexed { i, d -> rec("id" to i + 1, "days" to d, "reached" to (d <= days), "acknowledged" to ((i + 1) in acked)) },
        "pending_milestone" to reached.lastOrNull()?.let { d -> val id = MILESTONE_DAYS.indexOf(d) + 1; if (id in acked) null else rec("id" to id, "days" to d) },
        "next_milestone_days" to MILESTONE_DAYS.firstOrNull { it > days },
    )
}

fun Store.selfStatusView(deviceId: Int): Rec {
    val st = selfState(deviceId)
    val commitment = activeCommitment(deviceId)
    return Rec(st).also {
        it["expires_at"] = if (st.bool("active") == true) st.str("end_time") else null
        it["locked"] = commitment != null
        it["commitment_id"] = commitment?.int("id")
        it["current_streak"] = streakDays(deviceId)
        it["rule"] = rules[st.int("rule_id")]?.let { r -> ruleView(r) }
    }
}

fun Call.callerDeviceId(): Int = qInt("device_id") ?: bodyInt("device_id") ?: deviceOrNull?.int("id") ?: throw HttpError(400, "device_id is required")

/** App categories the server knows; assignments are per organisation. */
val APP_CATEGORIES = listOf("social", "games", "video", "messaging", "education", "browsers", "music", "shopping", "productivity", "other")
val WEB_CATEGORIES = listOf("adult", "gambling", "social", "games", "video", "news", "shopping", "violence", "drugs", "education")

fun ruleRoutes(r: Router) {
    r.get("/api/v1/rules") { c -> c.visibleRules().map { ruleView(it) } }
    // What the caller's device applies beside its rules at each sync: the lock its parent's last lock/unlock command left.
    r.get("/api/v1/rules/sync-state") { c ->
        val d = c.deviceOrNull
        rec("device_id" to d?.int("id"), "device_locked" to (d?.bool("locked") == true))
    }
    r.post("/api/v1/rules") { c ->
        if (c.user.str("role") == "child" && c.body.int("device_id") == null) throw HttpError(403, "a child makes rules for its own device only")
        ruleView(c.createRule(c.body, "parent"))
    }
    r.put("/api/v1/rules/{ruleId}") { c ->
        val rule = c.requireSameOrg(c.store.rules.require(c.intParam("ruleId")))
        (c.body["device_id"] as? Number)?.let { d -> c.requireSameOrg(c.store.devices.require(d.toInt())) }
        c.body.forEach { (k, v) -> if (k !in setOf("id", "organization_id", "owner_id", "source")) rule[k] = v }
        rule["updated_at"] = nowIso()
        c.ruleChanged(rule)
        ruleView(rule)
    }
    r.delete("/api/v1/rules/{ruleId}") { c ->
        val rule = c.requireSameOrg(c.store.rules.require(c.intParam("ruleId")))
        c.store.rules.delete(rule.int("id"))
        c.ruleChanged(rule)
        null
    }
    // Turns rules on or off; a rule held by a running commitment can't be turned off (409).
    r.post("/api/v1/rules/quick-toggle") { c ->
        val b = c.body
        val enabled = b.bool("enabled") ?: throw HttpError(422, "enabled is required")
        val ids = ((b["rule_ids"] as? List<*>)?.mapNotNull { (it as? Number)?.toInt() } ?: emptyList()) +
            listOfNotNull(b.int("rule_id"), b.int("id")) +
            ((b["rules"] as? List<*>)?.mapNotNull { ((it as? Map<*, *>)?.get("id") as? Number)?.toInt() } ?: emptyList())
        if (ids.isEmpty()) throw HttpError(422, "no rule named")
        val rules = ids.distinct().map { c.requireSameOrg(c.store.rules.require(it)) }
        for (rule in rules) {
            val dev = rule.int("device_id")
            if (!enabled && dev != null && c.store.activeCommitment(dev) != null && c.store.selfState(dev).int("rule_id") == rule.int("id")) {
                throw HttpError(409, "rule is held by a running commitment")
            }
        }
        rules.forEach { it["enabled"] = enabled; it["updated_at"] = nowIso(); c.ruleChanged(it) }
        rec("updated" to rules.size, "enabled" to enabled, "rules" to rules.map { ruleView(it) })
    }
    // Self widget figures, from the caller's own self-blocking and focus history.
    r.get("/api/v1/rules/self/score") { c ->
        val dev = c.deviceOrNull?.int("id") ?: return@get 0
        val log = c.store.t("action_log").where { it.int("device_id") == dev && Duration.between(parseTime(it.str("created_at")!!), Instant.now()).toDays() < 7 }
        val cancels = log.count { it.str("action") == "cancel" }
        val blocks = log.count { it.str("action") == "blocked" }
        (100 - cancels * 15 + minOf(blocks, 20)).coerceIn(0, 100).let { if (log.isEmpty()) 0 else it }
    }
    r.get("/api/v1/rules/self/heatmap") { c ->
        val dev = c.deviceOrNull?.int("id")
        val hours = IntArray(24)
        c.store.t("action_log").where { it.int("device_id") == dev && it.str("action") == "blocked" }
            .forEach { a -> parseTime(a.str("created_at")!!)?.let { hours[it.atZone(ZoneOffset.UTC).hour]++ } }
        hours.toList()
    }
    // Minutes used today and today's limit (0 when none is set), as a pair [used, limit].
    r.get("/api/v1/rules/self/progress") { c ->
        listOf(c.store.usedMinutesToday(c.userId), c.store.limitToday(c.userId).int("limit_minutes") ?: 0)
    }

    // Self-blocking.
    r.get("/api/v1/self-blocking/status") { c -> c.store.selfStatusView(c.callerDeviceId()) }
    r.get("/api/v1/self-blocking/streak") { c -> c.store.streakView(c.callerDeviceId()) }
    r.post("/api/v1/self-blocking/milestones/{milestoneId}/ack") { c ->
        val dev = c.callerDeviceId()
        val id = c.intParam("milestoneId")
        if (id < 1 || id > MILESTONE_DAYS.size) throw HttpError(404, "no milestone $id")
        if (MILESTONE_DAYS[id - 1] > c.store.streakDays(dev)) throw HttpError(409, "milestone not reached")
        val st = c.store.selfState(dev)
        st["acked_milestones"] = (((st["acked_milestones"] as? List<*>) ?: emptyList<Any>()) + id).distinct()
        null
    }
    r.post("/api/v1/self-blocking/activate") { c ->
        val dev = c.callerDeviceId()
        c.requireSameOrg(c.store.devices.require(dev))
        val st = c.store.selfState(dev)
        val cfg = rec("mode" to c.body["mode"], "targets" to (c.body["targets"] ?: emptyList<String>()), "start_time" to c.body["start_time"], "end_time" to c.body["end_time"])
        // The rule the phone enforces: a self-blocking rule that ends at end_time.
        val ruleCfg = rec("self_blocking" to true, "self" to true, "expires_at_ms" to (cfg["end_time"] as? String)?.let { runCatching { java.time.Instant.parse(it).toEpochMilli() }.getOrNull() }) + cfg
        val rule = c.store.rules[st.int("rule_id")]?.also { it["config"] = ruleCfg; it["enabled"] = true; it["updated_at"] = nowIso(); c.ruleChanged(it) }
            ?: c.createRule(rec("rule_type" to "self_block", "name" to "Self-blocking", "device_id" to dev, "config" to ruleCfg), "self")
        st.putAll(cfg)
        st["active"] = true; st["status"] = "active"; st["rule_id"] = rule.int("id"); st["activated_at"] = nowIso()
        if (st["streak_since"] == null) st["streak_since"] = nowIso()
        c.store.logAction(c.userId, dev, "activate", cfg["mode"]?.toString())
        c.store.selfStatusView(dev)
    }
    // Cancel: at once when no commitment holds; else a challenge (202) that a later cancel with
    // its challenge_token passes once available_at has come (the cooling-off). A step-up
    // assertion, when sent, must be valid.
    r.post("/api/v1/self-blocking/cancel") { c ->
        val rule = c.store.rules[c.bodyInt("rule_id")]
        val dev = rule?.int("device_id") ?: c.callerDeviceId()
        val st = c.store.selfState(dev)
        if (st.bool("active") != true) throw HttpError(409, "self-blocking is not active")
        val assertion = c.bodyStr("assertion")
        if (!assertion.isNullOrBlank() && !c.validAssertion(assertion)) throw HttpError(401, "assertion not valid")
        val commitment = c.store.activeCommitment(dev)
        if (commitment != null) {
            val ch = c.store.t("challenges").first { it.str("challenge_token") == c.bodyStr("challenge_token") && it.int("device_id") == dev }
            val ready = ch != null && !Instant.now().isBefore(parseTime(ch.str("available_at")!!))
            if (!ready) {
                val made = ch ?: c.store.t("challenges").insert(
                    rec("device_id" to dev, "commitment_id" to commitment.int("id"), "challenge_token" to c.store.newToken(),
                        "available_at" to Instant.now().plusSeconds(15 * 60).toString())
                )
                return@post Answer(202, rec("challenge_token" to made.str("challenge_token"), "available_at" to made.str("available_at")))
            }
        }
        st["active"] = false; st["status"] = "inactive"; st["cancelled_at"] = nowIso()
        st["best_streak"] = maxOf(st.int("best_streak") ?: 0, c.store.streakDays(dev)); st["streak_since"] = null
        c.store.rules[st.int("rule_id")]?.let { it["enabled"] = false; it["updated_at"] = nowIso(); c.ruleChanged(it) }
        c.store.logAction(c.userId, dev, "cancel", null)
        Answer(200, c.store.selfStatusView(dev))
    }
    r.get("/api/v1/self-blocking/commitments") { c ->
        val dev = c.callerDeviceId()
        val running = c.store.activeCommitment(dev)?.int("id")
        c.store.t("commitments").where { it.int("device_id") == dev }.map { cm ->
            Rec(cm).also { it["status"] = if (cm.str("status") == "cancelled") "cancelled" else if (cm.int("id") == running) "active" else "scheduled" }
        }
    }
    r.post("/api/v1/self-blocking/commitments") { c ->
        val dev = c.callerDeviceId()
        val name = c.bodyStr("name") ?: throw HttpError(422, "name is required")
        val start = c.bodyStr("start_time"); val end = c.bodyStr("end_time")
        if (start != null && end != null) {
            val s = parseTime(start); val e = parseTime(end)
            if (s != null && e != null && !e.isAfter(s)) throw HttpError(422, "end_time must be after start_time")
        }
        val cm = c.store.t("commitments").insert(Rec(c.body).also { it["device_id"] = dev; it["user_id"] = c.userId; it["name"] = name; it["status"] = "scheduled" })
        c.store.logAction(c.userId, dev, "commitment", name)
        Rec(cm).also { it["status"] = if (c.store.activeCommitment(dev)?.int("id") == cm.int("id")) "active" else "scheduled" }
    }
    r.post("/api/v1/self-blocking/rules") { c ->
        val dev = c.callerDeviceId()
        ruleView(c.createRule(rec("rule_type" to c.bodyStr("rule_type"), "config" to (c.body["config"] ?: Rec()), "device_id" to dev), "self"))
    }
    r.delete("/api/v1/self-blocking/action-log") { c ->
        c.store.t("action_log").deleteWhere { it.int("user_id") == c.userId }
        null
    }
    r.get("/api/v1/self-blocking/action-log") { c ->
        val all = c.store.t("action_log").where { it.int("user_id") == c.userId }.reversed()
        val off = c.qInt("offset") ?: 0
        val lim = c.qInt("limit") ?: 50
        rec("items" to all.drop(off).take(lim), "total" to all.size, "limit" to lim, "offset" to off, "has_more" to (off + lim < all.size))
    }
    r.get("/api/v1/self-blocking/action-log/week") { c ->
        val today = LocalDate.now(ZoneOffset.UTC)
        val log = c.store.t("action_log").where { it.int("user_id") == c.userId }
        val days = (6 downTo 0).map { today.minusDays(it.toLong()).toString() }.map { d ->
            val on = log.filter { it.str("created_at")!!.startsWith(d) }
            rec("date" to d, "count" to on.size, "blocked" to on.count { it.str("action") == "blocked" }, "cancels" to on.count { it.str("action") == "cancel" })
        }
        rec("days" to days, "total" to days.sumOf { it.int("count")!! })
    }
    // A parent's credential checked for a claim: the password (text) or the PIN credential
    // (canonical_url_prefix_hash); the answer is a short-lived assertion, 401 when it doesn't match.
    r.post("/api/v1/self-blocking/web-assert") { c ->
        val claim = c.bodyStr("url_hash") ?: throw HttpError(422, "url_hash is required")
        val text = c.bodyStr("text")
        val pin = c.bodyStr("canonical_url_prefix_hash")
        // A self-control account steps up with its own password.
        val parents = c.store.members(c.orgId).filter { it.str("role") == "parent" || (it.str("role") == "self" && it.int("id") == c.userId) }
        val who = when {
            text != null -> parents.firstOrNull { it.str("password") != null && it.str("password") == text }
            pin != null -> c.store.pinOwner(c.user).takeIf { it.str("pin") != null && it.str("pin") == pin }
            else -> throw HttpError(422, "text or canonical_url_prefix_hash is required")
        }
        c.store.logAction(c.userId, c.deviceOrNull?.int("id"), if (who != null) "unlock" else "unlock_refused", null)
        if (who == null) throw HttpError(401, "credential does not match")
        val a = c.store.t("assertions").insert(
            rec("token" to c.store.newToken(), "organization_id" to c.orgId, "user_id" to who.int("id"), "claim" to claim, "expires_at" to Instant.now().plusSeconds(600).toString())
        )
        rec("assertion" to a.str("token"))
    }

    // Self-control: the caller's own rules and figures.
    r.get("/api/v1/self-control/rules") { c -> c.store.rules.where { it.int("owner_id") == c.userId && it.str("source") == "self" }.map { ruleView(it) } }
    r.delete("/api/v1/self-control/rules/{ruleId}") { c ->
        val rule = c.store.rules.first { it.int("id") == c.intParam("ruleId") && it.int("owner_id") == c.userId } ?: throw HttpError(404, "rule not found")
        val dev = rule.int("device_id")
        if (dev != null && c.store.activeCommitment(dev) != null) throw HttpError(409, "rule is held by a running commitment")
        c.store.rules.delete(rule.int("id"))
        c.ruleChanged(rule)
        null
    }
    r.get("/api/v1/self-control/window") { c ->
        val dev = c.deviceOrNull?.int("id") ?: return@get 0
        val end = c.store.activeCommitment(dev)?.str("end_time")?.let { parseTime(it) } ?: return@get 0
        Duration.between(Instant.now(), end).toMinutes().toInt().coerceAtLeast(0)
    }
    r.get("/api/v1/self-control/streak") { c ->
        val dev = c.deviceOrNull?.int("id") ?: return@get rec("current_streak" to 0, "best_streak" to 0)
        c.store.streakView(dev)
    }
    r.get("/api/v1/self-control/commitments/active-count") { c ->
        c.store.devicesOf(c.userId).count { d -> c.store.activeCommitment(d.int("id")!!) != null }
    }

    // Focus sessions.
    r.post("/api/v1/focus/sessions") { c ->
        val dev = c.callerDeviceId()
        val minutes = c.bodyInt("minutes", "duration_minutes") ?: 25
        if (minutes <= 0) throw HttpError(422, "minutes must be positive")
        c.store.t("focus_sessions").first { it.int("device_id") == dev && it.str("status") == "active" }?.let { throw HttpError(409, "a session is already running") }
        c.store.t("focus_sessions").insert(
            Rec(c.body).also { it["device_id"] = dev; it["user_id"] = c.userId; it["minutes"] = minutes; it["status"] = "active"; it["ends_at"] = Instant.now().plusSeconds(minutes * 60L).toString() }
        )
    }
    r.post("/api/v1/focus/sessions/{sessionId}/complete") { c ->
        val s = c.store.t("focus_sessions").first { it.int("id") == c.intParam("sessionId") && it.int("user_id") == c.userId } ?: throw HttpError(404, "session not found")
        if (s.str("status") != "active") throw HttpError(409, "session already ${s.str("status")}")
        s["status"] = "completed"; s["completed_at"] = nowIso()
        val coins = (s.int("minutes") ?: 0) / 5
        if (coins > 0) { c.store.addCoins(c.userId, coins, "focus_session", s.int("id")); c.emit("coin_balance_updated", c.orgId, rec("user_id" to c.userId)) }
        Rec(s).also { it["coins_earned"] = coins }
    }
    r.get("/api/v1/focus/goals") { c ->
        val s = c.store.settingsOf(c.userId)
        rec("device_id" to c.qInt("device_id"), "min_focus_minutes_daily" to (s.int("focus_goal_minutes") ?: 60), "max_screen_time_minutes_daily" to s.int("screen_limit_minutes"),
            "daily_sessions" to (s.int("focus_goal_sessions") ?: 2))
    }
    r.put("/api/v1/focus/goals") { c ->
        val s = c.store.settingsOf(c.userId)
        c.bodyInt("min_focus_minutes_daily")?.let { s["focus_goal_minutes"] = it }
        c.bodyInt("max_screen_time_minutes_daily")?.let { s["screen_limit_minutes"] = it }
        rec("device_id" to c.qInt("device_id"), "min_focus_minutes_daily" to (s.int("focus_goal_minutes") ?: 60), "max_screen_time_minutes_daily" to s.int("screen_limit_minutes"))
    }
    r.get("/api/v1/focus/progress") { c ->
        val dev = c.qInt("device_id")
        val today = c.store.t("focus_sessions").where { it.int("device_id") == dev && it.str("created_at")!!.startsWith(todayIso()) }
        val done = today.filter { it.str("status") == "completed" }
        val goal = c.store.settingsOf(c.userId).int("focus_goal_minutes") ?: 60
        rec("device_id" to dev, "minutes_today" to done.sumOf { it.int("minutes") ?: 0 }, "sessions_today" to done.size, "goal_minutes" to goal,
            "active_session" to today.firstOrNull { it.str("status") == "active" })
    }

    // Study mode of a profile (a child) in a context profile.
    r.get("/api/v1/profiles/{profileId}/study-mode/{contextProfileId}") { c ->
        val pid = c.intParam("profileId"); val ctx = c.intParam("contextProfileId")
        val cfg = c.store.t("study_mode").first { it.int("profile_id") == pid && it.int("context_profile_id") == ctx }
        val rules = c.store.rules.where { it.str("rule_type") == "study_mode" && (it.int("target_user_id") == pid || c.store.devicesOf(pid).any { d -> d.int("id") == it.int("device_id") }) }
        val ruleCfg = rules.map { (it["config"] as? Map<*, *>) ?: emptyMap<Any, Any>() }
        rec("profile_id" to pid, "context_profile_id" to ctx, "active" to (cfg?.bool("active") ?: rules.any { it.bool("enabled") != false }),
            "allowed_packages" to (cfg?.get("allowed_packages") ?: ruleCfg.flatMap { (it["allowed_apps"] as? List<*>) ?: emptyList<Any>() }),
            "allowed_categories" to (cfg?.get("allowed_categories") ?: ruleCfg.flatMap { (it["allowed_categories"] as? List<*>) ?: emptyList<Any>() }),
            "schedule" to (cfg?.get("schedule") ?: ruleCfg.firstNotNullOfOrNull { it["schedule"] }))
    }

    r.put("/api/v1/profiles/{profileId}/study-mode/{contextProfileId}") { c ->
        val pid = c.intParam("profileId"); val ctx = c.intParam("contextProfileId")
        val cfg = c.store.t("study_mode").first { it.int("profile_id") == pid && it.int("context_profile_id") == ctx }
            ?: c.store.t("study_mode").insert(rec("profile_id" to pid, "context_profile_id" to ctx))
        c.body.forEach { (k, v) -> if (k in setOf("active", "allowed_packages", "allowed_categories", "schedule")) cfg[k] = v }
        c.emit("study_mode_update", c.orgId, rec("profile_id" to pid))
        cfg
    }

    // App and web categories.
    r.get("/api/v1/app-categories") { c ->
        val assigned = c.store.t("app_category_assignments").where { it.int("organization_id") == c.orgId }
        APP_CATEGORIES.mapIndexed { i, name ->
            rec("id" to i + 1, "name" to name, "slug" to name, "display_name" to name.replaceFirstChar { it.uppercase() }, "virtual" to false,
                "apps" to assigned.filter { it.str("category") == name }.map { it.str("package_name") })
        }
    }
    r.post("/api/v1/app-categories/assignments") { c ->
        val pkg = c.bodyStr("package_name") ?: throw HttpError(422, "package_name is required")
        val cat = c.bodyStr("category")
        if (cat != null && cat !in APP_CATEGORIES) throw HttpError(422, "unknown category $cat")
        val t = c.store.t("app_category_assignments")
        t.deleteWhere { it.int("organization_id") == c.orgId && it.str("package_name") == pkg }
        val a = if (cat == null) rec("package_name" to pkg, "category" to null) else t.insert(rec("organization_id" to c.orgId, "package_name" to pkg, "category" to cat))
        c.emit("rule_update", c.orgId, rec("package_name" to pkg))
        a
    }
    r.delete("/api/v1/app-categories/assignments/{packageName}") { c ->
        val n = c.store.t("app_category_assignments").deleteWhere { it.int("organization_id") == c.orgId && it.str("package_name") == c.param("packageName") }
        if (n == 0) throw HttpError(404, "no assignment")
        c.emit("rule_update", c.orgId, rec("package_name" to c.param("packageName")))
        null
    }
    r.get("/api/v1/web-categories") { c ->
        val blocked = c.store.rules.where { it.int("organization_id") == c.orgId && it.str("rule_type") == "web_category" && it.bool("enabled") != false }
            .mapNotNull { (it["config"] as? Map<*, *>)?.get("category")?.toString() }.toSet()
        val domains = c.store.t("web_category_domains").where { it.int("organization_id") == c.orgId }
        WEB_CATEGORIES.map { name -> rec("key" to name, "blocked" to (name in blocked), "domains" to domains.filter { it.str("category") == name }.mapNotNull { it.str("domain") }) }
    }
}
