package com.welleren.service

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import org.json.JSONArray
import org.json.JSONObject

/**
 * The app's records of the packages it hid ([store], in prefs), and the hide/unhide through
 * DevicePolicyManager (Device Owner only) that [reconcile] runs against a wanted set.
 */
class InstallRecordDatabase private constructor(private val context: Context) {

    val store = HideStore(context.getSharedPreferences("welleren_hidden_apps", Context.MODE_PRIVATE))

    /** Packages that may be hidden: installed, not this app, not a protected system package. */
    val packageFilter = PackageFilter { pkg ->
        pkg != context.packageName && !util.ProtectedPackages.isProtected(pkg) &&
            runCatching { context.packageManager.getApplicationInfo(pkg, 0) }.isSuccess
    }

    val clock: () -> Long = { System.currentTimeMillis() }

    /** The packages recorded as hidden now. */
    fun hiddenSnapshot(): Set<String> = store.all().map { it.packageName }.toSet()

    fun shouldHide(pkg: String, hidden: Set<String>): Boolean = pkg !in hidden

    /** Hides the [wanted] packages not yet hidden for [reason] and unhides those no longer wanted. */
    @Synchronized
    fun reconcile(reason: HideReason, wanted: Set<String>): HideOutcome {
        if (!DeviceOwnerPolicy.isDeviceOwner(context)) return HideOutcome(emptyList(), emptyList())
        val dpm = DeviceOwnerPolicy.getDevicePolicyManager(context)
        val admin = DeviceOwnerPolicy.getAdminComponent(context)
        val current = store.all().filter { it.reason == reason }.map { it.packageName }.toSet()
        val hidden = (wanted - current).filter { pkg ->
            packageFilter.accepts(pkg) && runCatching { dpm.setApplicationHidden(admin, pkg, true) }.getOrDefault(false)
        }
        hidden.forEach { store.insert(HideEntry(packageName = it, reason = reason, sinceMs = clock())) }
        val unhidden = (current - wanted).filter { pkg ->
            val ok = runCatching { dpm.setApplicationHidden(admin, pkg, false) }
                .onFailure { Log.w("WelleRen.DO", "action=unhide package=$pkg outcome=failed error=${it.message}") }
                .isSuccess
            if (ok) store.remove(pkg, reason)
            ok
        }
        return HideOutcome(hidden, unhidden)
    }

    /** Install approval's records: each new package's status, and how its report went. */
    private val installs = context.getSharedPreferences("welleren_install_records", Context.MODE_PRIVATE)
    private val outcomes = context.getSharedPreferences("welleren_install_outcomes", Context.MODE_PRIVATE)

    fun upsert(packageName: String, status: InstallStatus) = installs.edit().putString(packageName, status.name).apply()

    fun setOutcome(packageName: String, outcome: String) = outcomes.edit().putString(packageName, outcome).apply()

    fun installRecords(): Map<String, InstallStatus> =
        installs.all.mapNotNull { (k, v) -> runCatching { k to InstallStatus.valueOf(v as String) }.getOrNull() }.toMap()

    /** Drops the records the parent has decided on (approved). */
    fun clearHandled() {
        val edit = installs.edit()
        installRecords().filterValues { it == InstallStatus.INSTALL_APPROVED }.keys.forEach { edit.remove(it) }
        edit.apply()
    }

    fun interface PackageFilter {
        fun accepts(pkg: String): Boolean
    }

    data class HideOutcome(val hidden: List<String>, val unhidden: List<String>)

    /** The hide entries, as JSON in [prefs]. */
    class HideStore(private val prefs: SharedPreferences) {
        @Synchronized
        fun all(): List<HideEntry> {
            val array = runCatching { JSONArray(prefs.getString(KEY, "[]")) }.getOrElse { JSONArray() }
            return (0 until array.length()).map { i ->
                val o = array.getJSONObject(i)
                HideEntry(o.getString("pkg"), HideReason.valueOf(o.getString("reason")), o.getLong("since_ms"))
            }
        }

        fun find(pkg: String, reason: HideReason): HideEntry? = all().firstOrNull { it.packageName == pkg && it.reason == reason }

        @Synchronized
        fun insert(entry: HideEntry) = save(all() + entry)

        @Synchronized
        fun remove(pkg: String, reason: HideReason) = save(all().filterNot { it.packageName == pkg && it.reason == reason })

        private fun save(entries: List<HideEntry>) {
            val array = JSONArray()
            entries.forEach { array.put(JSONObject().put("pkg", it.packageName).put("reason", it.reason.name).put("since_ms", it.sinceMs)) }
            prefs.edit().putString(KEY, array.toString()).apply()
        }

        private companion object {
            const val KEY = "hidden"
        }
    }

    companion object {
        @Volatile
        private var db: InstallRecordDatabase? = null

        fun instance(context: Context): InstallRecordDatabase =
            synchronized(this) {
                db?.takeIf { it.context === context.applicationContext }
                    ?: InstallRecordDatabase(context.applicationContext).also { db = it }
            }
    }
}
