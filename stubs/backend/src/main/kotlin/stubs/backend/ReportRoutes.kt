// Stand-in for the product's server (which can't be had): activity feeds and history, analytics,
// reports, a child's day, breaks, calls and SMS, screenshots, sleep, videos and safety flags,
// all computed from what the devices reported.
package stubs.backend

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset

fun Store.deviceIdsOf(userId: Int?): Set<Int> = devicesOf(userId).mapNotNull { it.int("id") }.toSet()

/** Usage reports of a child's devices on the dates given. */
fun Store.usageOf(userId: Int?, dates: Collection<String>? = null, category: String? = null): List<Rec> {
    val devs = deviceIdsOf(userId)
    return usage.where { it.int("device_id") in devs && it.str("kind") != "data" && (dates == null || it.str("date") in dates) && (category == null || it.str("category") == category) }
}

fun minutesOf(r: Rec): Int = r.int("minutes") ?: ((r.int("seconds") ?: 0) / 60)

fun topApps(rows: List<Rec>, limit: Int = 50): List<Rec> =
    rows.groupBy { it.str("package_name") }.map { (pkg, v) ->
        rec("package_name" to pkg, "app_name" to (v.first().str("app_name") ?: pkg), "category" to v.first().str("category"), "minutes" to v.sumOf { minutesOf(it) })
    }.sortedByDescending { it.int("minutes") }.take(limit)

/** The last [days] dates up to [end] (or today in [tz]). */
fun lastDays(days: Int, end: String? = null, tz: String? = null): List<String> {
    val zone = runCatching { ZoneId.of(tz ?: "UTC") }.getOrDefault(ZoneOffset.UTC)
    val last = end?.let { LocalDate.parse(it.take(10)) } ?: LocalDate.now(zone)
    return (maxOf(days, 1) - 1 downTo 0).map { last.minusDays(it.toLong()).toString() }
}

fun dailyRows(rows: List<Rec>, dates: List<String>): List<Rec> =
    dates.map { d -> rec("date" to d, "minutes" to rows.filter { it.str("date") == d }.sumOf { minutesOf(it) }) }

fun Call.userOfPath(name: String): Rec = requireSameOrg(store.users.require(param(name).toIntOrNull()))

fun Call.page(all: List<Rec>): List<Rec> = all.drop(qInt("offset") ?: 0).take(qInt("limit") ?: 50)

/** A feed entry as the app reads it: the record with its type as event_type and its time as timestamp. */
fun feedEvents(rows: List<Rec>): List<Rec> = rows.map { Rec(it).apply { put("event_type", it.str("type")); put("timestamp", it.str("created_at")) } }

fun reportRoutes(r: Router) {
    // Activity feeds, newest first.
    r.get("/api/v1/activity/feed") { c ->
        val child = c.childOf(c.qInt("child_id"))
        val all = c.store.activity.where { it.int("user_id") == child.int("id") }.reversed()
        rec("events" to feedEvents(all.take(c.qInt("limit") ?: 100)), "total" to all.size, "child_id" to child.int("id"))
    }
    r.get("/api/v1/activity/feed/excluding") { c ->
        val child = c.childOf(c.qInt("child_id"))
        val since = c.q("since")?.let { parseTime(it) } ?: Instant.EPOCH
        val excluded = c.query["exclude_types"]?.split(',')?.toSet() ?: emptySet()
        val all = c.store.activity.where { it.int("user_id") == child.int("id") && parseTime(it.str("created_at")!!)!!.isAfter(since) && it.str("type") !in excluded }.reversed()
        rec("events" to feedEvents(all.take(c.qInt("limit") ?: 100)), "total" to all.size, "since" to c.q("since"))
    }
    r.get("/api/v1/activity/feed/since") { c ->
        val d = c.device(c.qInt("device_id"))
        val since = c.q("since")?.let { parseTime(it) } ?: Instant.EPOCH
        val all = c.store.activity.where { it.int("device_id") == d.int("id") && parseTime(it.str("created_at")!!)!!.isAfter(since) }.reversed()
        rec("events" to feedEvents(c.page(all)), "total" to all.size, "has_more" to ((c.qInt("offset") ?: 0) + (c.qInt("limit") ?: 50) < all.size))
    }

    // History of a child's use: a period of days ending today (or at ?day= days ago).
    r.get("/api/v1/children/{childId}/activity/summary") { c ->
        val child = c.userOfPath("childId")
        val dates = lastDays(c.qInt("period") ?: 7, LocalDate.now(ZoneOffset.UTC).minusDays((c.qInt("day") ?: 0).toLong()).toString(), c.q("tz"))
        val rows = c.store.usageOf(child.int("id"), dates)
        rec("child_id" to child.int("id"), "period" to dates.size, "from" to dates.first(), "to" to dates.last(), "total_minutes" to rows.sumOf { minutesOf(it) },
            "apps" to topApps(rows, c.qInt("limit") ?: 20))
    }
    r.get("/api/v1/children/{childId}/activity/daily") { c ->
        val child = c.userOfPath("childId")
        val dates = lastDays(c.qInt("period") ?: 7, LocalDate.now(ZoneOffset.UTC).minusDays((c.qInt("day") ?: 0).toLong()).toString(), c.q("tz"))
        val days = dailyRows(c.store.usageOf(child.int("id"), dates), dates)
        val total = days.sumOf { it.int("minutes")!! }
        rec("child_id" to child.int("id"), "days" to days, "total_minutes" to total, "average_minutes" to total / days.size)
    }

    // Analytics of one account over the last days.
    r.get("/api/v1/analytics/categories/{category}") { c ->
        val cat = c.param("category")
        val rows = c.store.members(c.orgId).flatMap { c.store.usageOf(it.int("id"), category = cat) }
        rec("category" to cat, "apps" to topApps(rows, c.qInt("page_size") ?: 20), "total_minutes" to rows.sumOf { minutesOf(it) })
    }
    r.get("/api/v1/analytics/{userId}/heatmap") { c ->
        val u = c.userOfPath("userId")
        val dates = lastDays(c.qInt("days") ?: 7)
        val cells = HashMap<Pair<String, Int>, Int>()
        c.store.usageOf(u.int("id"), dates).forEach { row ->
            val hour = row.int("hour") ?: parseTime(row.str("created_at")!!)!!.atZone(ZoneOffset.UTC).hour
            cells.merge(row.str("date")!! to hour, minutesOf(row), Int::plus)
        }
        rec("user_id" to u.int("id"), "days" to dates.size, "cells" to cells.map { (k, v) -> rec("date" to k.first, "hour" to k.second, "minutes" to v) }.sortedBy { "${it.str("date")}${"%02d".format(it.int("hour"))}" })
    }
    r.get("/api/v1/analytics/{userId}/score") { c ->
        val u = c.userOfPath("userId")
        val dates = lastDays(c.qInt("days") ?: 7)
        val limit = c.store.limitToday(u.int("id")).int("limit_minutes")
        val daily = dailyRows(c.store.usageOf(u.int("id"), dates), dates)
        val within = daily.count { limit == null || it.int("minutes")!! <= limit }
        rec("user_id" to u.int("id"), "days" to dates.size, "score" to within * 100 / dates.size, "days_within_limit" to within)
    }
    r.get("/api/v1/analytics/{userId}/streak") { c ->
        val u = c.userOfPath("userId")
        val dates = lastDays(c.qInt("days") ?: 30)
        val limit = c.store.limitToday(u.int("id")).int("limit_minutes")
        val daily = dailyRows(c.store.usageOf(u.int("id"), dates), dates)
        var current = 0; var best = 0; var run = 0
        daily.forEach { if (limit == null || it.int("minutes")!! <= limit) { run++; best = maxOf(best, run) } else run = 0 }
        current = run
        rec("user_id" to u.int("id"), "current_streak" to current, "best_streak" to best, "days" to dates.size)
    }

    // Reports.
    r.get("/api/v1/reports/summary") { c ->
        val org = c.qInt("organization_id") ?: c.orgId
        if (org != c.orgId) throw HttpError(403, "not your organisation")
        val dates = lastDays(maxOf(c.qInt("days") ?: 1, 1))
        val kids = c.store.children(org).map { u ->
            val rows = c.store.usageOf(u.int("id"), dates)
            rec("user_id" to u.int("id"), "name" to u.str("name"), "total_minutes" to rows.sumOf { minutesOf(it) }, "top_apps" to topApps(rows, 3),
                "blocked_attempts" to c.store.activity.where { it.int("user_id") == u.int("id") && it.str("type") == "blocked" && it.str("created_at")!!.take(10) in dates }.size,
                "requests" to c.store.requests.where { it.int("user_id") == u.int("id") && it.str("created_at")!!.take(10) in dates }.size)
        }
        rec("organization_id" to org, "days" to dates.size, "children" to kids, "total_minutes" to kids.sumOf { it.int("total_minutes")!! }, "total_seconds" to kids.sumOf { it.int("total_minutes")!! } * 60)
    }
    r.get("/api/v1/reports/{childId}/usage") { c ->
        val child = c.userOfPath("childId")
        val dates = lastDays(c.qInt("days") ?: 7, c.q("end_date"))
        val rows = c.store.usageOf(child.int("id"), dates)
        val apps = topApps(rows)
        rec("child_id" to child.int("id"), "days" to dailyRows(rows, dates), "apps" to apps, "total_minutes" to rows.sumOf { minutesOf(it) },
            "entries" to apps.map { rec("app_name" to it.str("app_name"), "total_seconds" to it.int("minutes")!! * 60) }, "total_seconds" to rows.sumOf { minutesOf(it) } * 60)
    }
    r.get("/api/v1/reports/{childId}/categories") { c ->
        val child = c.userOfPath("childId")
        val rows = c.store.usageOf(child.int("id"), lastDays(c.qInt("days") ?: 7))
        rec("child_id" to child.int("id"), "categories" to rows.groupBy { it.str("category") ?: "other" }.map { (k, v) -> rec("category" to k, "minutes" to v.sumOf { minutesOf(it) }) }.sortedByDescending { it.int("minutes") })
    }

    // The self stats: today's dashboard of the caller ("me") or a child, and the caller's own tasks.
    r.get("/api/v1/reports/{childId}/dashboard") { c ->
        val u = if (c.param("childId") == "me") c.user else c.userOfPath("childId")
        val rows = c.store.usageOf(u.int("id"), listOf((c.q("today") ?: todayIso()).take(10)))
        val total = rows.sumOf { minutesOf(it) }
        val categories = rows.groupBy { it.str("category") ?: "other" }.map { (k, v) ->
            val minutes = v.sumOf { minutesOf(it) }
            rec("category" to k, "minutes" to minutes, "percentage" to if (total > 0) minutes * 100.0 / total else 0.0)
        }.sortedByDescending { it.int("minutes") }
        rec("reports" to rec("totalScreenTime" to total, "categories" to categories))
    }
    r.get("/api/v1/self/tasks") { c ->
        val since = c.q("since") ?: ""
        rec("items" to c.store.tasks.where { it.int("assigned_to") == c.userId && (it.str("created_at") ?: "") >= since }.map { t ->
            rec("id" to t.int("id"), "title" to t.str("title"), "status" to if (t.str("status") in listOf("completed", "approved")) "DONE" else "SCHEDULED")
        })
    }

    // A child's day, videos and social use.
    r.get("/api/v1/children/{childId}/day") { c ->
        val child = c.userOfPath("childId")
        val date = (c.q("date") ?: todayIso()).take(10)
        val rows = c.store.usageOf(child.int("id"), listOf(date))
        val devs = c.store.deviceIdsOf(child.int("id"))
        rec("child_id" to child.int("id"), "date" to date, "total_minutes" to rows.sumOf { minutesOf(it) }, "apps" to topApps(rows),
            "segments" to rows.map { u ->
                val start = u.str("start") ?: u.str("created_at")!!
                rec("device_id" to u.int("device_id"), "start" to start, "end" to parseTime(start)?.plusSeconds(minutesOf(u) * 60L)?.toString(), "app_name" to u.str("app_name"))
            }.sortedBy { it.str("start") },
            "sites" to c.store.t("web_visits").where { it.int("device_id") in devs && (it.str("date") ?: it.str("created_at")!!.take(10)) == date }
                .map { rec("domain" to it.str("domain"), "app_name" to it.str("app_name")) }.distinctBy { it.str("domain") },
            "timeline" to c.store.timeline(child.int("organization_id"), date, child.int("id")),
            "limit" to if (date == todayIso()) c.store.limitToday(child.int("id")) else null,
            "first_use" to rows.mapNotNull { it.str("created_at") }.minOrNull(), "last_use" to rows.mapNotNull { it.str("created_at") }.maxOrNull())
    }
    r.get("/api/v1/children/{childId}/video-summary") { c ->
        val child = c.userOfPath("childId")
        val dates = lastDays(c.qInt("days") ?: 7, tz = c.q("tz"))
        val vids = c.store.t("videos").where { it.int("user_id") == child.int("id") && it.str("created_at")!!.take(10) in dates }
        rec("child_id" to child.int("id"), "days" to dates.size, "video_count" to vids.size, "total_minutes" to vids.sumOf { minutesOf(it) },
            "summary" to vids.groupBy { it.str("channel") }.map { (k, v) -> rec("channel" to k, "count" to v.size, "minutes" to v.sumOf { minutesOf(it) }) }.sortedByDescending { it.int("count") })
    }
    r.get("/api/v1/children/{childId}/youtube") { c ->
        val child = c.userOfPath("childId")
        c.store.t("videos").where { it.int("user_id") == child.int("id") }.reversed().map { Rec(it).also { v -> v["watched_at"] = it.str("watched_at") ?: it.str("created_at") } }
    }
    r.get("/api/v1/children/{childId}/social") { c ->
        val child = c.userOfPath("childId")
        topApps(c.store.usageOf(child.int("id"), category = "social")).map { rec("app_name" to it.str("app_name"), "package_name" to it.str("package_name"), "seconds" to it.int("minutes")!! * 60) }
    }
    r.get("/api/v1/children/breaks") { c ->
        val child = c.requireSameOrg(c.store.users.require(c.qInt("child_id")))
        val dates = lastDays(c.qInt("days") ?: 1, c.q("date"))
        val breaks = c.store.t("breaks").where { it.int("user_id") == child.int("id") && (it.str("date") ?: it.str("created_at")!!.take(10)) in dates }
        rec("child_id" to child.int("id"), "days" to dates.map { d -> rec("date" to d, "breaks" to breaks.filter { (it.str("date") ?: it.str("created_at")!!.take(10)) == d }) },
            "breaks" to breaks, "total" to breaks.size, "total_minutes" to breaks.sumOf { minutesOf(it) })
    }
    r.get("/api/v1/children/{childId}/calls") { c ->
        // The app sends the selected device's id in the {childId} place.
        val d = c.device(c.intParam("childId"))
        c.page(c.store.t("call_log").where { it.int("device_id") == d.int("id") }.reversed())
    }
    r.get("/api/v1/children/{childId}/sms") { c ->
        // The app sends the selected device's id in the {childId} place.
        val d = c.device(c.intParam("childId"))
        c.page(c.store.t("sms_log").where { it.int("device_id") == d.int("id") }.reversed())
    }

    // Screenshots the device sent, newest first, by page.
    r.get("/api/v1/devices/{deviceId}/screenshots") { c ->
        val d = c.device(c.param("deviceId").toIntOrNull())
        val all = c.store.t("screenshots").where { it.int("device_id") == d.int("id") }.reversed()
        val page = maxOf(c.qInt("page") ?: 1, 1); val size = c.qInt("page_size") ?: 20
        rec("items" to all.drop((page - 1) * size).take(size).map { Rec(it).also { s -> s["taken_at"] = it.str("taken_at") ?: it.str("created_at") } }, "page" to page, "page_size" to size, "total" to all.size, "has_more" to (page * size < all.size))
    }
    r.delete("/api/v1/screenshots/{id}") { c ->
        val s = c.store.t("screenshots").require(c.intParam("id"))
        c.requireSameOrg(c.store.devices.require(s.int("device_id")))
        c.store.t("screenshots").delete(s.int("id"))
        null
    }
    r.get("/api/v1/devices/{deviceId}/sleep-events") { c ->
        val d = c.device(c.intParam("deviceId"))
        val ev = c.store.t("sleep_events").where { it.int("device_id") == d.int("id") }
        rec("device_id" to d.int("id"), "events" to ev, "total" to ev.size)
    }
    // A video's title, from the videos the family's devices reported.
    r.get("/api/v1/youtube/videos/{videoId}") { c ->
        val v = c.store.t("videos").first { it.str("video_id") == c.param("videoId") } ?: throw HttpError(404, "unknown video")
        rec("video_id" to v.str("video_id"), "title" to v.str("title"), "author" to v.str("channel"))
    }

    // Safety flags raised on captured media and chats.
    r.get("/api/v1/safety/flags") { c ->
        val kids = c.store.children(c.orgId).mapNotNull { it.int("id") }.toSet()
        val media = c.store.t("flagged_media").where { it.int("user_id") in kids }
        val chats = c.store.t("captured_chats").where { it.int("user_id") in kids }
        val s = c.store.settingsOf(c.store.pinOwner(c.user).int("id")!!)
        rec("media_scanning_enabled" to (s.bool("media_scanning_enabled") ?: false), "chat_capture_enabled" to (s.bool("chat_capture_enabled") ?: false),
            "media" to media.size, "chats" to chats.size, "unreviewed" to (media + chats).count { it["parent_action"] == null })
    }
    r.get("/api/v1/safety/media") { c ->
        val kids = c.store.children(c.orgId).mapNotNull { it.int("id") }.toSet()
        val cursor = c.qInt("cursor") ?: Int.MAX_VALUE
        c.store.t("flagged_media").where { it.int("user_id") in kids && it.int("id")!! < cursor }.reversed().take(20).map { Rec(it).also { m -> m["flagged_at"] = it.str("flagged_at") ?: it.str("created_at") } }
    }
    r.get("/api/v1/safety/chats") { c ->
        val kids = c.store.children(c.orgId).mapNotNull { it.int("id") }.toSet()
        val cursor = c.qInt("cursor") ?: Int.MAX_VALUE
        c.store.t("captured_chats").where { it.int("user_id") in kids && it.int("id")!! < cursor }.reversed().take(c.qInt("limit") ?: 20).map { Rec(it).also { m -> m["captured_at"] = it.str("captured_at") ?: it.str("created_at") } }
    }
    // Peer benchmarks: the caller's average daily minutes over 7 days beside those of the other
    // accounts that opted in, of the caller's birth-year cohort when it shares its birth year.
    fun peerSettings(u: Rec): Rec {
        val hasYear = u.int("birth_year") != null
        return rec("peer_benchmarks_opt_in" to (u.bool("peer_benchmarks_opt_in") ?: false),
            "allow_birth_year_sharing" to if (hasYear) u.bool("allow_birth_year_sharing") ?: false else null,
            "allow_birth_year_narrowing" to if (hasYear) u.bool("allow_birth_year_narrowing") ?: false else null)
    }
    r.get("/api/v1/benchmarks/settings") { c -> peerSettings(c.user) }
    r.patch("/api/v1/benchmarks/settings") { c ->
        val u = c.user
        for (key in listOf("peer_benchmarks_opt_in", "allow_birth_year_sharing", "allow_birth_year_narrowing")) {
            c.body.bool(key)?.let { u[key] = it }
        }
        peerSettings(u)
    }
    r.get("/api/v1/benchmarks/peers") { c ->
        val dates = lastDays(7)
        fun avg(userId: Int?): Int? = c.store.usageOf(userId, dates).takeIf { it.isNotEmpty() }?.let { rows -> rows.sumOf { minutesOf(it) } / dates.size }
        val me = c.user
        val own = avg(me.int("id")) ?: throw HttpError(404, "no usage of your own yet")
        val others = c.store.users.where { it.int("id") != me.int("id") && it.bool("peer_benchmarks_opt_in") == true }
            .mapNotNull { u -> avg(u.int("id"))?.let { u to it } }
        val year = me.int("birth_year")?.takeIf { me.bool("allow_birth_year_sharing") == true }
        val spread = if (me.bool("allow_birth_year_narrowing") == true) 0 else 1
        val cohort = if (year == null) emptyList() else others.filter { (u, _) ->
            val y = u.int("birth_year")
            y != null && u.bool("allow_birth_year_sharing") == true && kotlin.math.abs(y - year) <= spread
        }
        val fallback = cohort.size < 3
        val peers = (if (fallback) others else cohort).map { it.second }
        rec("user_avg_minutes" to own, "peer_avg_minutes" to (if (peers.isEmpty()) 0 else peers.sum() / peers.size),
            "percentile" to (if (peers.isEmpty()) 0 else peers.count { it <= own } * 100 / peers.size),
            "insufficient_peer_data" to (peers.size < 3), "participants" to peers.size,
            "birth_year_min" to if (fallback) null else year!! - spread, "birth_year_max" to if (fallback) null else year!! + spread,
            "used_global_fallback" to (fallback && year != null))
    }
}
