package com.welleren.service

import android.content.Context
import android.util.Log
import androidx.datastore.preferences.core.stringPreferencesKey
import app.device.CodeMapper
import app.mineza.MineZaController
import app.ralrelia.PinRepository
import app.rules.RuleDao
import app.rules.RuleEntity
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.RuleApi
import com.welleren.data.model.Rule
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The device sync: fetches the device's rules from the server (RuleApi, with the stored token),
 * stores them in cached_rules and applies them to RuleCache and radio silence. The credential keys
 * are those of the credential DataStore (app.keystore.KeyStoreHelper); pairing writes "api_key" there.
 * With the rules come the hashes of the PINs that guard the device (DeviceApi), kept in PinRepository.
 */
class SyncWorker(
    @JvmField val context: Context, private val ruleApi: RuleApi, private val ruleDao: RuleDao,
    private val deviceApi: DeviceApi, private val pinRepository: PinRepository,
    private val syncFeed: javax.inject.Provider<(Any?) -> Any?>, private val tamperReporter: dagger.Lazy<TamperReporter>,
) {
    @JvmField val syncKey = "rules"
    private val mutex = Mutex()

    /** The battery readings BatterySyncTask takes. */
    val batteryStats by lazy { BatteryStats(context) }

    /** Fetches and stores the rules; unchanged enabled rules only refresh the derived state. */
    suspend fun syncRules() {
        val unchanged = loadRules()
        Log.i("WelleRen.Sync", "action=sync_rules outcome=ok unchanged=$unchanged")
        if (unchanged) {
            @Suppress("UNCHECKED_CAST")
            (SyncUnchangedCoroutine(this, null) as suspend () -> Unit)()
        } else {
            applyRules()
            ServiceBootstrap.recordSync(context, syncKey)
        }
        CodeMapper.deviceId(pinRepository.prefs)?.let { pinRepository.storePins(deviceApi.getPinHashes(it)) }
        // With the rules come the device's state (remote lock ...) for the RuleSyncer's feed, and
        // the tamper events kept while offline go out on every sync.
        syncFeed.get()(ruleApi.getSyncState())
        tamperReporter.get().syncPending()
    }

    /** The hidden apps follow the rules (applyRules reconciles them), so their sync is the rules' sync. */
    suspend fun syncHiddenApps() = syncRules()

    /** Study mode reaches the device as rules of its type, so its sync is the rules' sync. */
    suspend fun syncStudyMode() = syncRules()

    /** The server's rules when it answers; otherwise the stored ones applied again. */
    suspend fun syncRulesOrApplyStored() {
        runCatching { syncRules() }.onFailure { if (it is CancellationException) throw it; applyRules() }
    }

    /** Under the sync lock, replaces cached_rules with the server's rules; true when the enabled ones (already in RuleCache) are unchanged. */
    suspend fun loadRules(): Boolean = mutex.withLock {
        val fetched = ruleApi.getRules(null).map(::toEntity)
        val before = ruleDao.getEnabledRules().toSet()
        ruleDao.replaceAll(fetched)
        RuleCache.seededAtMs != 0L && fetched.filter { it.enabled }.toSet() == before
    }

    /** Loads the stored rules into RuleCache and reconciles what depends on them. */
    suspend fun applyRules() {
        mutex.withLock { RuleCache.seed(ruleDao) }
        DeviceOwnerPolicy.reconcileHiddenPackages(context, RuleCache.blockedPackages)
        MineZaController.reconcile(context, "rules_synced")
    }

    // runSync, refreshState and checkState are written in their plainest form from their resume
    // frames (ServiceStepContinuation, RefreshStepContinuation, StateRefreshContinuation), which keep
    // only this worker across one suspension: the sync, applying the stored rules, and applying
    // them when the cache was never seeded.

    /** One sync of the device's rules. */
    suspend fun runSync() = syncRules()

    /** The stored rules applied again. */
    suspend fun refreshState() = applyRules()

    /** Applies the stored rules when RuleCache has not been seeded in this process. */
    suspend fun checkState() {
        if (RuleCache.seededAtMs == 0L) refreshState()
    }

    /** A rule as cached_rules holds it: the config keys under the column names. */
    private fun toEntity(r: Rule): RuleEntity {
        val c = r.config
        fun s(k: String) = c[k] as? String
        fun n(k: String) = c[k] as? Number
        fun b(k: String) = c[k] == true
        fun l(k: String) = (c[k] as? List<*>)?.filterIsInstance<String>()
        return RuleEntity(
            r.id, r.rule_type, s("package_name"), s("app_name"), n("limit_minutes")?.toInt(),
            s("start_time") ?: r.active_window?.start_time, s("end_time") ?: r.active_window?.end_time, l("days"),
            c["block_all"] as? Boolean, l("apps"), s("category") ?: l("categories")?.joinToString(","), l("domains"),
            n("work_duration_min")?.toInt(), n("break_duration_min")?.toInt(), n("prewarning_min")?.toInt(),
            n("reset_on_screen_off_min")?.toInt(), s("mode"), s("scope_type"), l("scope_apps"), r.enabled, r.priority,
            r.blocking_message, b("self_blocking"), s("tier"), n("expires_at_ms")?.toLong(), b("self"), b("pin_bypass"), null,
            s("service"), s("service_name"), n("used_elsewhere_seconds")?.toLong() ?: 0L, n("used_here_seconds")?.toLong() ?: 0L,
            n("bonus_minutes_today")?.toInt() ?: 0, s("usage_day"), l("allowed_apps"),
            (c["days_minutes"] as? Map<*, *>)?.entries?.associate { (k, v) -> k.toString() to (v as Number).toInt() },
            null, null, s("network"), b("airplane_reminder"), b("warn_before"),
        )
    }

    companion object {
        val KEY_API_KEY = stringPreferencesKey("api_key")
        val KEY_DEVICE_ID = stringPreferencesKey("device_id")
    }
}
