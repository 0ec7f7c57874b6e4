// Stand-in for the product's server (which can't be had): its in-memory state.
package stubs.backend

import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.concurrent.atomic.AtomicInteger

/** One stored record: its JSON field names (snake_case) and values. */
typealias Rec = LinkedHashMap<String, Any?>

fun rec(vararg pairs: Pair<String, Any?>): Rec = linkedMapOf(*pairs)

fun Rec.int(key: String): Int? = when (val v = this[key]) {
    is Number -> v.toInt()
    is String -> v.toIntOrNull()
    else -> null
}

fun Rec.str(key: String): String? = this[key]?.toString()

fun Rec.bool(key: String): Boolean? = when (val v = this[key]) {
    is Boolean -> v
    is String -> v.toBooleanStrictOrNull()
    else -> null
}

fun nowIso(): String = Instant.now().toString()

fun todayIso(): String = LocalDate.now(ZoneOffset.UTC).toString()

/** Records of one kind, by id (ids count up from 1). */
class Table(val name: String) {
    private val next = AtomicInteger(1)
    val rows = LinkedHashMap<Int, Rec>()

    fun insert(r: Rec): Rec {
        val id = r.int("id") ?: next.getAndIncrement()
        if (id >= next.get()) next.set(id + 1)
        r["id"] = id
        r.putIfAbsent("created_at", nowIso())
        rows[id] = r
        return r
    }

    operator fun get(id: Int?): Rec? = id?.let { rows[it] }

    fun require(id: Int?): Rec = get(id) ?: throw HttpError(404, "$name $id not found")

    fun all(): List<Rec> = rows.values.toList()

    fun where(pred: (Rec) -> Boolean): List<Rec> = rows.values.filter(pred)

    fun first(pred: (Rec) -> Boolean): Rec? = rows.values.firstOrNull(pred)

    fun delete(id: Int?): Rec? = id?.let { rows.remove(it) }

    fun deleteWhere(pred: (Rec) -> Boolean): Int {
        val ids = rows.values.filter(pred).map { it.int("id")!! }
        ids.forEach { rows.remove(it) }
        return ids.size
    }

    /** Copies the given fields into the record (id and owner fields stay), stamping updated_at. */
    fun update(id: Int?, fields: Map<String, Any?>): Rec {
        val r = require(id)
        for ((k, v) in fields) if (k != "id") r[k] = v
        r["updated_at"] = nowIso()
        return r
    }
}

/** A signed-in session: the token, its account and, for a paired device, the device. */
data class Session(val token: String, val userId: Int, val deviceId: Int?)

/**
 * All state of the stand-in server. Every answer is computed from these tables. Callers hold
 * the lock (the server serves one request at a time against it).
 */
class Store {
    private val random = SecureRandom()
    private val tables = LinkedHashMap<String, Table>()

    /** The table of the given kind, made on first use. */
    fun t(name: String): Table = tables.getOrPut(name) { Table(name) }

    // The kinds of record the server keeps.
    val users get() = t("users")
    val orgs get() = t("organizations")
    val devices get() = t("devices")
    val pairingCodes get() = t("pairing_codes")
    val rules get() = t("rules")
    val tasks get() = t("tasks")
    val requests get() = t("requests")
    val events get() = t("calendar_events")
    val coinTx get() = t("coin_transactions")
    val transfers get() = t("coin_transfers")
    val redemptions get() = t("coin_redemptions")
    val messages get() = t("messages")
    val usage get() = t("usage_reports")
    val activity get() = t("activity")
    val locations get() = t("locations")
    val geofences get() = t("geofences")
    val partners get() = t("partners")
    val pauses get() = t("pauses")
    val calls get() = t("calls")
    val teams get() = t("teams")

    val sessions = LinkedHashMap<String, Session>()

    /** Per account: settings (key to value). */
    val settings = LinkedHashMap<Int, Rec>()

    /** Per account: self-blocking state. */
    val selfBlocking = LinkedHashMap<Int, Rec>()

    fun newToken(): String {
        val b = ByteArray(24)
        random.nextBytes(b)
        return b.joinToString("") { "%02x".format(it) }
    }

    fun newCode(digits: Int = 6): String = (1..digits).map { random.nextInt(10) }.joinToString("")

    fun signIn(userId: Int, deviceId: Int? = null): Session {
        val s = Session(newToken(), userId, deviceId)
        sessions[s.token] = s
        return s
    }

    fun settingsOf(userId: Int): Rec = settings.getOrPut(userId) { Rec() }

    /** The members (accounts) of an organisation. */
    fun members(orgId: Int?): List<Rec> = users.where { it.int("organization_id") == orgId && orgId != null }

    fun children(orgId: Int?): List<Rec> = members(orgId).filter { it.str("role") == "child" }

    fun devicesOf(userId: Int?): List<Rec> = devices.where { it.int("user_id") == userId }

    /** Coin balance of an account: the sum of its ledger. */
    fun balance(userId: Int?): Int = coinTx.where { it.int("user_id") == userId }.sumOf { it.int("amount") ?: 0 }

    /** Adds a ledger line (positive earns, negative spends). */
    fun addCoins(userId: Int, amount: Int, reason: String, ref: Int? = null): Rec =
        coinTx.insert(rec("user_id" to userId, "amount" to amount, "reason" to reason, "ref_id" to ref))

    /**
     * A device's status: its last known position (latitude, longitude, accuracy, time_ms) is kept
     * among the device's positions, with a zone event for each of the family's zones it entered or
     * left since the device's position before (none before counts as outside every zone).
     */
    fun recordPosition(s: Session, status: Rec) {
        val d = devices[s.deviceId] ?: return
        if (status["latitude"] !is Number || status["longitude"] !is Number) return
        val at = (status["time_ms"] as? Number)?.let { Instant.ofEpochMilli(it.toLong()).toString() } ?: nowIso()
        val before = locations.where { it.int("device_id") == d.int("id") }.lastOrNull()
        val fix = locations.insert(rec("user_id" to d.int("user_id"), "device_id" to d.int("id"), "latitude" to status["latitude"],
            "longitude" to status["longitude"], "accuracy" to status["accuracy"], "timestamp" to at))
        for (g in geofences.where { it.int("organization_id") == d.int("organization_id") }) {
            val inside = insideFence(g, fix)
            if (inside != (before != null && insideFence(g, before))) {
                t("geofence_events").insert(rec("device_id" to d.int("id"), "geofence_id" to g.int("id"), "geofence_name" to g.str("name"),
                    "event_type" to if (inside) "enter" else "exit", "occurred_at" to at))
            }
        }
    }

    /** Makes an account (parent or child) in an organisation. */
    fun addUser(name: String, role: String, orgId: Int?, email: String? = null, password: String? = null): Rec =
        users.insert(
            rec(
                "name" to name, "display_name" to name, "email" to email, "password" to password,
                "role" to role, "user_type" to role, "organization_id" to orgId,
                "avatar" to null, "color" to "#4A90D9", "pin" to null,
            )
        )

    fun addOrg(name: String, type: String = "family", ownerId: Int? = null): Rec =
        orgs.insert(rec("name" to name, "org_type" to type, "type" to type, "owner_id" to ownerId, "invite_code" to newCode(8)))

    fun addDevice(userId: Int, name: String, platform: String = "android"): Rec {
        val u = users.require(userId)
        return devices.insert(
            rec(
                "name" to name, "device_name" to name, "user_id" to userId, "organization_id" to u.int("organization_id"),
                "platform" to platform, "paired" to true, "online" to false, "last_seen" to null,
                "battery_level" to null, "app_version" to null, "paused_until" to null, "locked" to false,
                "protection_enabled" to true,
            )
        )
    }
}
