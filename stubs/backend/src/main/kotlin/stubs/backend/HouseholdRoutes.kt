// Stand-in for the product's server (which can't be had): tasks and chores, coins (grants,
// transfers, redemptions, balance, leaderboard), requests and decisions, the calendar, messages.
package stubs.backend

import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.temporal.TemporalAdjusters

fun Call.childOf(id: Int?): Rec = requireSameOrg(store.users.require(id))

fun Store.taskView(t: Rec): Rec = Rec(t).also {
    it["assignee_name"] = users[t.int("assigned_to")]?.str("name")
    it["done"] = t.str("status") in listOf("completed", "approved")
    it["completed"] = it["done"]
}

/** Dates in [from, to] (inclusive), each as yyyy-MM-dd. */
fun datesBetween(from: String, to: String): List<LocalDate> {
    val a = LocalDate.parse(from.take(10)); val b = LocalDate.parse(to.take(10))
    if (b.isBefore(a)) throw HttpError(422, "to is before from")
    if (a.plusDays(400).isBefore(b)) throw HttpError(422, "window too long")
    return generateSequence(a) { it.plusDays(1) }.takeWhile { !it.isAfter(b) }.toList()
}

/** Weekdays an RRULE names (FREQ=DAILY: all; FREQ=WEEKLY;BYDAY=MO,WE: those), or null for a single event. */
fun ruleDays(rrule: String?, first: LocalDate): Set<DayOfWeek>? {
    if (rrule.isNullOrBlank()) return null
    val parts = rrule.removePrefix("RRULE:").split(';').associate { it.substringBefore('=').uppercase() to it.substringAfter('=') }
    return when (parts["FREQ"]?.uppercase()) {
        "DAILY" -> DayOfWeek.values().toSet()
        "WEEKLY" -> parts["BYDAY"]?.split(',')?.mapNotNull { d -> DayOfWeek.values().firstOrNull { it.name.startsWith(d.trim().takeLast(2).uppercase()) } }?.toSet()
            ?: setOf(first.dayOfWeek)
        else -> null
    }
}

/** The occurrences of one calendar event inside [from, to]: a repeating one on each day its rule names. */
fun occurrences(e: Rec, from: String, to: String): List<Rec> {
    val start = parseTime(e.str("start_time") ?: return emptyList()) ?: return emptyList()
    val end = e.str("end_time")?.let { parseTime(it) } ?: start.plusSeconds(3600)
    val length = java.time.Duration.between(start, end)
    val startDate = start.atZone(ZoneOffset.UTC).toLocalDate()
    val days = ruleDays(e.str("rrule"), startDate)
    // A repeating event ends on its until date (recurrence_until, or the rule's UNTIL=yyyyMMdd).
    val until = e.str("recurrence_until")?.let { LocalDate.parse(it.take(10)) }
        ?: Regex("UNTIL=(\\d{8})").find(e.str("rrule") ?: "")?.let { LocalDate.parse(it.groupValues[1], java.time.format.DateTimeFormatter.BASIC_ISO_DATE) }
    val dates = datesBetween(from, to).filter { d -> if (days == null) d == startDate else !d.isBefore(startDate) && d.dayOfWeek in days && (until == null || !d.isAfter(until)) }
    return dates.map { d ->
        val s = start.atZone(ZoneOffset.UTC).with(d).toInstant()
        rec("id" to e.int("id"), "event_id" to e.int("id"), "title" to e.str("title"), "start_time" to s.toString(), "end_time" to s.plus(length).toString(),
            "date" to d.toString(), "target_user_ids" to (e["target_user_ids"] ?: emptyList<Int>()), "rrule" to e.str("rrule"),
            "is_all_day" to (e.bool("is_all_day") ?: false))
    }
}

fun householdRoutes(r: Router) {
    // Tasks: a parent assigns; the child completes; the parent approves and the coins are paid.
    r.get("/api/v1/devices/{deviceId}/tasks") { c ->
        val d = c.store.devices.require(c.param("deviceId").toIntOrNull())
        c.sessionOrNull?.let { c.requireSameOrg(d) }
        c.store.tasks.where { it.int("assigned_to") == d.int("user_id") }.takeLast(c.qInt("limit") ?: 100).map { c.store.taskView(it) }
    }
    r.get("/api/v1/tasks") { c ->
        val f = c.query
        c.store.tasks.where { t ->
            t.int("organization_id") == c.orgId &&
                (f["status"] == null || t.str("status") == f["status"] || f["status"] == "awaiting_approval" && t.str("status") == "completed") &&
                ((f["assigned_to"] ?: f["user_id"] ?: f["child_id"]) == null || t.int("assigned_to").toString() == (f["assigned_to"] ?: f["user_id"] ?: f["child_id"]))
        }.map { c.store.taskView(it) }
    }
    r.post("/api/v1/tasks/{taskId}/complete") { c ->
        val t = c.requireSameOrg(c.store.tasks.require(c.intParam("taskId")))
        if (c.user.str("role") == "child" && t.int("assigned_to") != c.userId) throw HttpError(403, "not your task")
        if (doneFor(t)) throw HttpError(409, "task already ${t.str("status")}")
        t["status"] = if (t.bool("requires_approval") == false) "approved" else "completed"
        t["completed_at"] = nowIso()
        if (t.str("status") == "approved") payTask(c, t)
        c.emit("task_update", t.int("organization_id"), rec("task_id" to t.int("id"), "status" to t.str("status")))
        c.store.taskView(t)
    }
    r.post("/api/v1/tasks/{taskId}/approve") { c ->
        if (c.user.str("role") == "child") throw HttpError(403, "only a parent approves")
        val t = c.requireSameOrg(c.store.tasks.require(c.intParam("taskId")))
        if (t.str("status") == "approved" && doneFor(t)) throw HttpError(409, "task already approved")
        t["status"] = "approved"; t["approved_at"] = nowIso(); t["approved_by"] = c.userId
        if (t.str("completed_at")?.startsWith(todayIso()) != true) t["completed_at"] = nowIso()
        t["paid"] = false
        payTask(c, t)
        c.emit("task_update", t.int("organization_id"), rec("task_id" to t.int("id"), "status" to "approved"))
        c.store.taskView(t)
    }
    // Chores: recurring tasks, one instance per date in the window that falls on the weekday asked.
    r.get("/api/v1/chores/days") { c ->
        val day = c.qInt("day") ?: throw HttpError(400, "day is required")
        val dates = datesBetween(c.q("from") ?: todayIso(), c.q("to") ?: todayIso()).filter { it.dayOfWeek.value == day || (day == 0 && it.dayOfWeek == DayOfWeek.SUNDAY) }
        val chores = c.store.tasks.where { it.int("organization_id") == c.orgId && ((it["repeat_days"] as? List<*>)?.any { d -> (d as? Number)?.toInt() == day } == true) }
        dates.flatMap { d ->
            chores.map { ch ->
                val doneOn = (ch["done_dates"] as? List<*>)?.map { it.toString() } ?: emptyList()
                rec("date" to d.toString(), "chore_id" to ch.int("id"), "task_id" to ch.int("id"), "title" to ch.str("title"), "assigned_to" to ch.int("assigned_to"),
                    "assignee_name" to c.store.users[ch.int("assigned_to")]?.str("name"), "coins" to ch.int("coins"), "done" to (d.toString() in doneOn))
            }
        }
    }

    // Coins.
    // A parent grants extra minutes today and/or bonus coins: to the child named in the body, or
    // to the family's only child.
    r.post("/api/v1/coins/grants") { c ->
        if (c.user.str("role") == "child") throw HttpError(403, "only a parent grants")
        val minutes = c.bodyInt("minutes") ?: 0
        val coins = c.bodyInt("bonus_coins") ?: 0
        if (minutes < 0 || coins < 0 || minutes == 0 && coins == 0) throw HttpError(422, "nothing to grant")
        val to = c.bodyInt("user_id", "child_id") ?: c.store.devices[c.bodyInt("device_id")]?.int("user_id")
            ?: c.store.children(c.orgId).singleOrNull()?.int("id") ?: throw HttpError(422, "name the child")
        val child = c.childOf(to)
        if (coins > 0) c.store.addCoins(to, coins, c.bodyStr("note") ?: "parent_grant").also { it["granted_by"] = c.userId }
        if (minutes > 0) {
            c.store.requests.insert(rec("type" to "extra_time", "status" to "approved", "user_id" to to, "organization_id" to child.int("organization_id"),
                "granted_minutes" to minutes, "decided_on" to todayIso(), "decided_at" to nowIso(), "decided_by" to c.userId, "source" to "grant", "reason" to c.bodyStr("note")))
            c.emit("rule_update", child.int("organization_id"), rec("user_id" to to))
        }
        c.emit("coin_balance_updated", child.int("organization_id"), rec("user_id" to to, "balance" to c.store.balance(to)))
        rec("user_id" to to, "minutes" to minutes, "bonus_coins" to coins, "balance" to c.store.balance(to), "bonus_today_minutes" to c.store.limitToday(to).int("bonus_minutes"))
    }
    // A child's balance from its ledger (earned: grants and tasks; spent: redemptions and transfers) and the
    // minutes redemptions bought today against the family's daily cap.
    r.get("/api/v1/coins/balance/{userId}") { c ->
        val uid = c.childOf(c.intParam("userId")).int("id")
        val ledger = c.store.coinTx.where { it.int("user_id") == uid }.mapNotNull { it.int("amount") }
        val bonus = c.store.requests.where { it.int("user_id") == uid && it.str("source") == "redemption" && it.str("status") == "approved" && it.str("decided_on") == todayIso() }
            .sumOf { it.int("granted_minutes") ?: 0 }
        val cap = c.store.orgs[c.orgId]?.int("coin_daily_cap") ?: 0
        rec("user_id" to uid, "balance" to ledger.sum(), "lifetime_earned" to ledger.filter { it > 0 }.sum(), "lifetime_spent" to -ledger.filter { it < 0 }.sum(),
            "bonus_today_minutes" to bonus, "remaining_cap_today_minutes" to maxOf(0, cap - bonus))
    }
    // A child's ledger, newest first, each line with the balance after it.
    r.get("/api/v1/coins/ledger/{userId}") { c ->
        val uid = c.childOf(c.intParam("userId")).int("id")
        var running = 0
        c.store.coinTx.where { it.int("user_id") == uid }.map { t ->
            running += t.int("amount") ?: 0
            rec("id" to t.int("id"), "delta" to t.int("amount"), "reason" to t.str("reason"), "running_balance" to running, "created_at" to t.str("created_at"))
        }.asReversed()
    }
    r.get("/api/v1/coins/leaderboard") { c ->
        val period = c.q("period") ?: "week"
        val offset = (c.qInt("tz_offset_minutes") ?: 0).toLong()
        val localNow = Instant.now().plusSeconds(offset * 60).atZone(ZoneOffset.UTC).toLocalDate()
        val since = when (period) {
            "day", "today" -> localNow
            "month" -> localNow.withDayOfMonth(1)
            "all", "all_time" -> LocalDate.MIN
            else -> localNow.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        }
        val sinceInstant = if (since == LocalDate.MIN) Instant.MIN else since.atStartOfDay().toInstant(ZoneOffset.UTC).minusSeconds(offset * 60)
        c.store.members(c.orgId).filter { it.str("role") == "child" }.map { u ->
            val earned = c.store.coinTx.where { it.int("user_id") == u.int("id") && (it.int("amount") ?: 0) > 0 && !Instant.parse(it.str("created_at")).isBefore(sinceInstant) }.sumOf { it.int("amount")!! }
            rec("user_id" to u.int("id"), "name" to u.str("name"), "color" to u.str("color"), "avatar" to u.str("avatar"), "earned" to earned, "coins" to earned, "balance" to c.store.balance(u.int("id")))
        }.sortedByDescending { it.int("earned") }.mapIndexed { i, row -> row.also { it["rank"] = i + 1 } }
    }
    r.get("/api/v1/coins/redemptions") { c ->
        val uid = c.q("user_id")?.toIntOrNull()
        val status = c.q("status")?.takeIf { it.isNotBlank() && it != "all" }
        c.store.redemptions.where { it.int("organization_id") == c.orgId && (uid == null || it.int("user_id") == uid) && (status == null || it.str("status") == status) }
    }
    // The family's coin shop: minutes of screen time for coins.
    r.get("/api/v1/coins/rewards") { c -> c.store.t("coin_rewards").where { it.int("organization_id") == c.orgId } }
    // A child redeems a reward its balance covers: a redemption waiting for a parent's decision.
    r.post("/api/v1/coins/redemptions") { c ->
        if (c.user.str("role") != "child") throw HttpError(403, "only a child redeems")
        val reward = c.requireSameOrg(c.store.t("coin_rewards").require(c.bodyInt("reward_id")))
        if (c.store.balance(c.userId) < reward.int("cost")!!) throw HttpError(409, "not enough coins")
        c.store.redemptions.insert(rec("user_id" to c.userId, "organization_id" to c.orgId, "coins_spent" to reward.int("cost"),
            "minutes_credited" to reward.int("minutes"), "status" to "pending", "requested_at" to nowIso()))
    }
    for (decision in listOf("approve", "deny")) {
        r.post("/api/v1/coins/redemptions/{id}/$decision") { c ->
            if (c.user.str("role") == "child") throw HttpError(403, "only a parent decides")
            val red = c.requireSameOrg(c.store.redemptions.require(c.intParam("id")))
            if (red.str("status") != "pending") throw HttpError(409, "redemption already ${red.str("status")}")
            val uid = red.int("user_id")!!
            if (decision == "approve") {
                val cost = red.int("coins_spent") ?: 0
                if (c.store.balance(uid) < cost) throw HttpError(409, "not enough coins")
                c.store.addCoins(uid, -cost, "redemption", red.int("id"))
                red["status"] = "approved"
                red.int("minutes_credited")?.takeIf { it > 0 }?.let { m ->
                    c.store.requests.insert(rec("type" to "extra_time", "status" to "approved", "user_id" to uid, "organization_id" to red.int("organization_id"),
                        "granted_minutes" to m, "decided_on" to todayIso(), "decided_at" to nowIso(), "source" to "redemption"))
                }
            } else red["status"] = "denied"
            red["decided_at"] = nowIso(); red["decided_by"] = c.userId
            c.emit("coin_redemption_decision", red.int("organization_id"), rec("redemption_id" to red.int("id"), "status" to red.str("status")))
            if (decision == "approve") {
                c.emit("coin_redemption_applied", red.int("organization_id"), rec("redemption_id" to red.int("id")))
                c.emit("coin_balance_updated", red.int("organization_id"), rec("user_id" to uid, "balance" to c.store.balance(uid)))
            }
            red
        }
    }
    r.get("/api/v1/coins/transfers") { c ->
        val status = c.q("status")
        c.store.transfers.where { it.int("organization_id") == c.orgId && (status == null || it.str("status") == status) && (c.user.str("role") != "child" || it.int("sender_user_id") == c.userId || it.int("recipient_user_id") == c.userId) }
    }
    // A parent decides a pending transfer: approving moves the amount from sender to recipient.
    for (decision in listOf("approve", "deny")) {
        r.post("/api/v1/coins/transfers/{id}/$decision") { c ->
            if (c.user.str("role") == "child") throw HttpError(403, "only a parent decides")
            val t = c.requireSameOrg(c.store.transfers.require(c.intParam("id")))
            if (t.str("status") != "pending") throw HttpError(409, "transfer already ${t.str("status")}")
            val sender = t.int("sender_user_id")!!
            val recipient = t.int("recipient_user_id")!!
            if (decision == "approve") {
                val amount = t.int("amount") ?: 0
                if (c.store.balance(sender) < amount) throw HttpError(409, "not enough coins")
                c.store.addCoins(sender, -amount, "transfer_out", t.int("id"))
                c.store.addCoins(recipient, amount, "transfer_in", t.int("id"))
                t["status"] = "applied"
                for (uid in listOf(sender, recipient)) {
                    c.emit("coin_balance_updated", t.int("organization_id"), rec("user_id" to uid, "balance" to c.store.balance(uid)))
                }
            } else t["status"] = "denied"
            t["decided_at"] = nowIso(); t["decided_by"] = c.userId
            t
        }
    }
    // The reading-app link of a chain: its coin rules (404 when none is linked).
    r.get("/api/v1/coins/lexileo/{chainId}") { c ->
        c.store.t("reading_links").first { it.int("chain_id") == c.intParam("chainId") && it.int("organization_id") == c.orgId } ?: throw HttpError(404, "no link")
    }
    r.put("/api/v1/coins/lexileo/{chainId}/rules") { c ->
        val link = c.store.t("reading_links").first { it.int("chain_id") == c.intParam("chainId") && it.int("organization_id") == c.orgId } ?: throw HttpError(404, "no link")
        link["rules"] = Rec(c.body)
        link["updated_at"] = nowIso()
        c.emit("rule_update", c.orgId, rec("chain_id" to link.int("chain_id")))
        link
    }

    // Requests (extra time, apps, sites): children ask; parents decide.
    r.get("/api/v1/requests/pending") { c ->
        val fam = c.q("family_id")?.toIntOrNull() ?: c.orgId
        if (fam != c.orgId) throw HttpError(403, "not your family")
        c.store.requests.where { it.int("organization_id") == fam && it.str("status") == "pending" }.map { c.store.requestView(it) }
    }
    r.get("/api/v1/requests/mine") { c ->
        c.store.requests.where { it.int("user_id") == c.userId }.reversed().take(c.qInt("limit") ?: 50).map { c.store.requestView(it) }
    }
    r.post("/api/v1/requests") { c ->
        val b = c.body
        val type = b["type"]?.toString() ?: throw HttpError(422, "type is required")
        val req = c.store.requests.insert(
            rec("type" to type, "request_type" to type, "status" to "pending", "user_id" to c.userId, "device_id" to c.session.deviceId,
                "organization_id" to c.orgId, "app_name" to b["app_name"], "package_name" to b["package_name"], "reason" to b["reason"],
                "requested_minutes" to (b["requested_minutes"] as? Number)?.toInt(), "created_at" to nowIso())
        )
        c.emit("request_created", c.orgId, rec("request_id" to req.int("id")))
        c.store.requestView(req)
    }
    for (decision in listOf("approve", "deny")) {
        r.post("/api/v1/requests/{id}/$decision") { c ->
            if (c.user.str("role") == "child") throw HttpError(403, "only a parent decides")
            val req = c.requireSameOrg(c.store.requests.require(c.intParam("id")))
            if (req.str("status") != "pending") throw HttpError(409, "request already ${req.str("status")}")
            req["status"] = if (decision == "approve") "approved" else "denied"
            req["decided_at"] = nowIso(); req["decided_on"] = todayIso(); req["decided_by"] = c.userId
            // An approved request for more time grants the minutes asked for today.
            if (decision == "approve") req["granted_minutes"] = req.int("requested_minutes")
            c.emit("request_${req.str("status")}", req.int("organization_id"), rec("request_id" to req.int("id")))
            c.store.requestView(req)
        }
    }

    // Calendar.
    r.get("/api/v1/calendar/events") { c ->
        val from = c.q("from") ?: todayIso(); val to = c.q("to") ?: todayIso()
        c.store.events.where { it.int("organization_id") == c.orgId && occurrences(it, from, to).isNotEmpty() }
    }
    r.post("/api/v1/calendar/events") { c ->
        if (c.user.str("role") == "child") throw HttpError(403, "only a parent plans events")
        val title = c.bodyStr("title")?.takeIf { it.isNotBlank() } ?: throw HttpError(422, "title is required")
        val start = c.bodyStr("start_time")?.let { parseTime(it) } ?: throw HttpError(422, "start_time is required")
        val end = c.bodyStr("end_time")?.let { parseTime(it) } ?: start.plusSeconds(3600)
        if (end.isBefore(start)) throw HttpError(422, "end_time is before start_time")
        val e = c.store.events.insert(Rec(c.body).also { it["title"] = title; it["organization_id"] = c.orgId; it["created_by"] = c.userId })
        c.emit("calendar_updated", c.orgId, rec("event_id" to e.int("id")))
        e
    }
    // A parent changes an event: the fields sent replace its own.
    r.put("/api/v1/calendar/events/{id}") { c ->
        if (c.user.str("role") == "child") throw HttpError(403, "only a parent plans events")
        val e = c.requireSameOrg(c.store.events.require(c.intParam("id")))
        val changed = Rec(e).also { it.putAll(c.body) }
        if (changed.str("title").isNullOrBlank()) throw HttpError(422, "title is required")
        val start = changed.str("start_time")?.let { parseTime(it) } ?: throw HttpError(422, "start_time is required")
        if ((changed.str("end_time")?.let { parseTime(it) } ?: start).isBefore(start)) throw HttpError(422, "end_time is before start_time")
        e.putAll(changed)
        c.emit("calendar_updated", c.orgId, rec("event_id" to e.int("id")))
        e
    }
    r.get("/api/v1/calendar/occurrences") { c ->
        val from = c.q("from") ?: todayIso(); val to = c.q("to") ?: todayIso()
        val uid = c.qInt("user_id")
        c.store.events.where { e ->
            val targets = (e["target_user_ids"] as? List<*>)?.mapNotNull { (it as? Number)?.toInt() } ?: emptyList()
            e.int("organization_id") == c.orgId && (uid == null || targets.isEmpty() || uid in targets)
        }.flatMap { occurrences(it, from, to) }.sortedBy { it.str("start_time") }
    }

    // Messages of a child's conversation, newest first, 50 a page.
    r.get("/api/v1/children/{childId}/messages") { c ->
        val child = c.childOf(c.intParam("childId"))
        c.store.messages.where { (it.int("child_id") == child.int("id") || it.int("to_user_id") == child.int("id") || it.int("from_user_id") == child.int("id")) && it.bool("deleted") != true }
            .reversed().drop(c.qInt("offset") ?: 0).take(50)
    }
    // A voice message's recording (its voice_url), to a member of its family.
    r.get("/api/v1/messages/{id}/voice") { c ->
        val message = c.store.messages.require(c.intParam("id"))
        c.childOf(message.int("child_id"))
        c.store.t("voice_files").first { it.int("message_id") == message.int("id") }?.get("audio") ?: throw HttpError(404, "no recording")
    }
}

/** A voice message to [childId] from [fromUserId]: a short recording (half a second of a tone, 8 kHz 8-bit mono WAV) kept for its voice_url. */
fun Store.addVoiceMessage(childId: Int, fromUserId: Int): Rec {
    val samples = ByteArray(4000) { (128 + 60 * Math.sin(2 * Math.PI * 440 * it / 8000.0)).toInt().toByte() }
    val head = java.nio.ByteBuffer.allocate(44).order(java.nio.ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + samples.size).put("WAVEfmt ".toByteArray())
        .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8).put("data".toByteArray()).putInt(samples.size)
    val message = messages.insert(rec("child_id" to childId, "from_user_id" to fromUserId, "to_user_id" to childId, "text" to null))
    message["voice_url"] = "/api/v1/messages/${message.int("id")}/voice"
    t("voice_files").insert(rec("message_id" to message.int("id"), "audio" to head.array() + samples))
    return message
}

/** Done already: a one-off task once completed; a chore (repeat_days) when completed today. */
fun doneFor(t: Rec): Boolean =
    if (t["repeat_days"] is List<*>) t.str("status") in listOf("completed", "approved") && t.str("completed_at")?.startsWith(todayIso()) == true
    else t.str("status") in listOf("completed", "approved")

fun Store.requestView(r: Rec): Rec = Rec(r).also {
    it["user_name"] = users[r.int("user_id")]?.str("name")
    it["device_name"] = devices[r.int("device_id")]?.str("name")
}

fun payTask(c: Call, t: Rec) {
    val coins = t.int("coins") ?: t.int("reward") ?: 0
    val to = t.int("assigned_to") ?: return
    if (coins > 0 && t.bool("paid") != true) {
        c.store.addCoins(to, coins, "task_complete", t.int("id"))
        t["paid"] = true
        c.emit("coin_balance_updated", t.int("organization_id"), rec("user_id" to to, "balance" to c.store.balance(to)))
    }
    (t["repeat_days"] as? List<*>)?.let { t["done_dates"] = (((t["done_dates"] as? List<*>) ?: emptyList<Any>()) + todayIso()).distinct() }
}
