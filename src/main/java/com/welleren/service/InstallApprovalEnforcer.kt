package com.welleren.service

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import app.network.ApiException
import app.ralrelia.AuthRepository
import com.welleren.data.api.InstallApprovalApi
import com.welleren.service.connectivity.AirplaneLock
import com.welleren.service.connectivity.BaselineStore
import com.welleren.service.connectivity.ConnectivityLockStore
import com.welleren.service.connectivity.ConnectivityState
import com.welleren.service.connectivity.LocationLock
import com.welleren.service.connectivity.LocationLockState
import com.welleren.service.connectivity.LocationState
import com.welleren.service.connectivity.PowerOffLockState
import locale.LocaleContextWrapper
import app.device.CodeMapper
import installs.InstallRequestStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ledger.DispatchLedger
import packages.ExemptPackages
import app.mineza.MineZaController
import state.BaselineGate
import state.ConnectivityLockPrefs
import state.LocationLockPrefs
import state.PowerOffLockPrefs

/**
 * Enforcer for the Install Approval feature.
 *
 * Applies the approval mode to newly installed packages:
 *
 *   notify_only      → report the install, leave it installed.
 *   require_approval → record a pending install, show the blocking overlay
 *                       and report the install.
 *   block_all        → record a blocked install, show the blocking overlay
 *                       and report the install.
 *
 * Also mirrors the server's agent config (mode, uninstall restriction,
 * connectivity / power-off / location locks and install holds).
 */
class InstallApprovalEnforcer(
    private val context: Context,
    private val appBlocker: AppBlocker,
    private val installApprovalApi: InstallApprovalApi,
    private val authRepository: AuthRepository,
    private val prefs: SharedPreferences,
) {

    private val scope = CoroutineScope(Dispatchers.IO)

    private val installStore = InstallRequestStore(
        InstallRecordDatabase.instance(context),
    )

    // Remembers which (package, firstInstallTime) pairs were already dispatched.
    private val dispatchLedger =
        DispatchLedger().apply {
            sharedPreferences = context.getSharedPreferences(
                "welleren_install_dispatch",
                Context.MODE_PRIVATE,
            )
            maxEntries = 200
        }

    /**
     * The restriction follows the cached mode until the server refresh below brings the fresh one.
     */
    init {
        // Re-apply the cached mode's install restriction (a failed refresh keeps it in force).
        runCatching { DeviceOwnerPolicy.setInstallBlocked(context, block = getCachedMode() == "block_all") }
        // Bootstrap from server so the enforcer starts from the server's state.
        scope.launch {
            runCatching { refreshFromServer() }
        }
    }

    /**
     * Pure read of cached preferences. Returns current mode (defaults to
     * "notify_only" if nothing has been cached yet).
     */
    fun getCachedMode(): String =
        prefs.getString("install_approval_mode", "notify_only") ?: "notify_only"

    /** Persist the current approval mode and toggle the install restriction to match. */
    fun setApprovalMode(value: String) {
        prefs.edit().putString("install_approval_mode", value).apply()
        // A failure of the policy call is ignored, and the stored mode still changes.
        runCatching { DeviceOwnerPolicy.setInstallBlocked(context, value == "block_all") }
    }

    /**
     * Persist uninstall_blocked. When it changes to true, stamp the since-time
     * and schedule the pending probe.
     */
    fun setUninstallBlocked(value: Boolean) {
        // When the key has never been stored, the first write counts as a change. A first value of
        // true therefore stamps the since-time and posts the probe.
        val changed = if (prefs.contains("install_approval_uninstall_blocked")) {
            // cachedUninstallBlocked lives in the companion, so it is shared by all instances.
            // Reading prefs only fills it when it is still null.
            val previous = cachedUninstallBlocked
                ?: prefs.getBoolean("install_approval_uninstall_blocked", false)
                    .also { cachedUninstallBlocked = it }
            previous != value
        } else {
            true
        }
        prefs.edit().putBoolean("install_approval_uninstall_blocked", value).apply()
        if (changed && value) {
            prefs.edit()
                .putLong("install_approval_uninstall_blocked_since", System.currentTimeMillis())
                .apply()
        }
        cachedUninstallBlocked = value
        if (changed) {
            Log.i(TAG, "uninstallBlocked=$value")
        }
        // Post the probe once, 300 ms out, if one is not already scheduled.
        if (changed && value) {
            val handler = MeteredDataWatcher.handler
            if (handler != null) {
                val probe = MeteredDataWatcher.probeRunnable
                // probeScheduled is set before posting, so repeated true edges don't stack probes
                // while one is pending.
                if (probe != null && !MeteredDataWatcher.probeScheduled) {
                    MeteredDataWatcher.probeScheduled = true
                    handler.postDelayed(probe, 300L)
                }
            }
        }
        runCatching { DeviceOwnerPolicy.setUninstallBlocked(context, block = value) }
    }
    // ──────────────────────────────────────────────────────────────

    /**
     * Apply connectivity-lock prefs pushed by the server. Writes the
     * connectivity_lock SharedPreferences and notifies the in-process
     * listeners when the state changed.
     */
    fun applyMobileAndAirplaneLock(mobileLocked: Boolean, airplaneLocked: Boolean) {
        // The read, compare and write happen under the shared lock, so concurrent callers can't
        // both see the same old state.
        val changed = synchronized(ConnectivityLockStore.lock) {
            val lockPrefs = context.applicationContext
                .getSharedPreferences("connectivity_lock", Context.MODE_PRIVATE)
            val (wasMobileLocked, wasAirplaneLocked) = ConnectivityLockPrefs.read(context)
            val editor = lockPrefs.edit()
                .putBoolean("mobile_data_locked", mobileLocked)
                .putBoolean("airplane_locked", airplaneLocked)
            // Stamp the activation time when entering a lock from fully unlocked.
            if (!wasMobileLocked && !wasAirplaneLocked && (mobileLocked || airplaneLocked)) {
                editor.putLong("active_since_ms", System.currentTimeMillis())
            }
            editor.apply()
            // The in-memory snapshot is updated inside the lock, so in-process readers see the new
            // values before listeners run.
            ConnectivityLockStore.snapshot = Pair(mobileLocked, airplaneLocked)
            wasMobileLocked != mobileLocked || wasAirplaneLocked != airplaneLocked
        }
        // Listeners run after the lock is released, so a listener can take the lock itself.
        if (changed) {
            for (listener in ConnectivityLockStore.listeners) {
                // Each listener is isolated, so one throwing doesn't stop the rest.
                runCatching { listener() }
            }
        }
    }
    // ──────────────────────────────────────────────────────────────

    /**
     * Apply the location-lock pref pushed by the server and notify the
     * in-process listeners when the state changed.
     */
    fun applyLocationLock(locked: Boolean) {
        val changed = synchronized(LocationLockState.lock) {
            val wasLocked = LocationLockPrefs.read(context)
            val lockPrefs = context.applicationContext
                .getSharedPreferences("location_lock", Context.MODE_PRIVATE)
            val editor = lockPrefs.edit().putBoolean("location_locked", locked)
            if (!wasLocked && locked) {
                editor.putLong("active_since_ms", System.currentTimeMillis())
            }
            editor.apply()
            // The in-memory flag is updated inside the lock, together with the pref write.
            LocationLockState.locked = locked
            wasLocked != locked
        }
        if (changed) {
            for (listener in LocationLockState.listeners) {
                runCatching { listener() }
            }
        }
    }
    // ──────────────────────────────────────────────────────────────

    /**
     * Apply the power-off-lock pref pushed by the server. On the false→true
     * edge `power_off_lock.active_since_ms` is stamped; re-pushes of the same
     * `true` value leave the existing stamp in place.
     */
    fun applyPowerOffLock(locked: Boolean) {
        val changed = synchronized(PowerOffLockState.lock) {
            val wasLocked = PowerOffLockPrefs.read(context)
            val lockPrefs = context.applicationContext
                .getSharedPreferences("power_off_lock", Context.MODE_PRIVATE)
            val editor = lockPrefs.edit().putBoolean("power_off_locked", locked)
            if (!wasLocked && locked) {
                editor.putLong("active_since_ms", System.currentTimeMillis())
            }
            editor.apply()
            // The in-memory flag is updated inside the lock, together with the pref write.
            PowerOffLockState.locked = locked
            wasLocked != locked
        }
        if (changed) {
            for (listener in PowerOffLockState.listeners) {
                runCatching { listener() }
            }
        }
    }
    // ──────────────────────────────────────────────────────────────

    /**
     * Applies an already-resolved approval mode: records the install, shows the
     * blocking overlay for the holding modes and reports the install event.
     *
     * For require_approval / block_all the report outcome is stored and true is
     * returned. Otherwise returns false only when the report failed with a
     * retryable outcome.
     */
    suspend fun applyApprovalMode(
        mode: String,
        packageName: String,
        parentUnlocked: Boolean,
    ): Boolean {
        // Only the holding modes record the install locally. For any other mode, started is false
        // and the return value depends on the report.
        val started = when (mode) {
            "require_approval" -> {
                installStore.onRequest(packageName)
                installStore.database.upsert(
                    packageName = packageName,
                    status = InstallStatus.INSTALL_PENDING,
                )
                true
            }
            "block_all" -> {
                installStore.database.upsert(
                    packageName = packageName,
                    status = InstallStatus.INSTALL_BLOCKED,
                )
                true
            }
            else -> false
        }
        // The overlay goes up before the report, so the app is covered while the network call is
        // in flight.
        when (mode) {
            "block_all" -> {
                // Show the blocking overlay before the network POST.
                val blockMessage = LocaleContextWrapper(context).getString(2131822139)
                appBlocker.blockApp(packageName, blockMessage)
            }
            "require_approval" -> {
                // Show the awaiting-decision overlay before the network POST.
                val blockMessage = LocaleContextWrapper(context).getString(2131822147)
                appBlocker.blockApp(packageName, blockMessage)
            }
            else -> {}
        }
        val reportOutcome = reportInstallEvent(packageName, parentUnlocked)
        // The holding modes always return true, even when the report failed. The outcome is stored
        // with the request instead, so the dispatch is not retried.
        if (started) {
            installStore.recordReportOutcome(packageName, reportOutcome)
            return true
        }
        // In notify_only and unknown modes, a permanent failure counts as done, so the ledger
        // entry in dispatchInstall is kept. Only a retryable failure returns false, which lets
        // dispatch try again.
        return reportOutcome != InstallReportFailure.RETRYABLE
    }

    /**
     * Reads the agent config from the server and applies the uninstall
     * restriction, the connectivity / power-off / location locks, a pending
     * parent-unlock relock, the install holds and the approval mode.
     * Silent-fails when the device isn't paired.
     */
    suspend fun refreshFromServer() {
        runCatching { InstallRecordDatabase.instance(context).clearHandled() }
        val token = CodeMapper.toDeviceId(authRepository.deviceCode) ?: return
        val key = prefs.getString("api_key", null) ?: return
        // Captured before the network await.
        val fetchedAtMs = System.currentTimeMillis()
        val config = runCatching {
            installApprovalApi.getAgentConfig(token, key)
        }.getOrNull() ?: return
        // A missing or non-boolean key is treated as false, so an absent field lifts that
        // restriction.
        setUninstallBlocked((config["uninstall_blocked"] as? Boolean) ?: false)
        applyMobileAndAirplaneLock(
            mobileLocked = (config["mobile_data_locked"] as? Boolean) ?: false,
            airplaneLocked = (config["airplane_locked"] as? Boolean) ?: false,
        )
        applyPowerOffLock((config["power_off_locked"] as? Boolean) ?: false)
        applyLocationLock((config["location_locked"] as? Boolean) ?: false)
        // Re-enforce if the parent-unlock window closed but a relock is still pending.
        if (!ParentUnlockChecker.isParentUnlocked(context) &&
            context.applicationContext
                .getSharedPreferences("welleren_parent_unlock", Context.MODE_PRIVATE)
                .getBoolean("relock_pending", false)
        ) {
            relockParentUnlock()
        }
        // Holds are reconciled before the mode check, so they still apply when the config carries
        // no mode.
        reconcileHolds(config, fetchedAtMs)
        val mode = config["mode"] as? String ?: return
        if (mode != getCachedMode()) {
            Log.i(TAG, "refreshFromServer: mode flip cached=${getCachedMode()} fresh=$mode")
            setApprovalMode(mode)
        } else {
            // The restriction is re-applied even when the mode is unchanged. This restores it
            // after the unconditional clear in init.
            runCatching { DeviceOwnerPolicy.setInstallBlocked(context, mode == "block_all") }
        }
    }

    /**
     * Reconcile the local hold ledger with the server's `approved_packages` /
     * `pending_packages` / `denied_packages` lists.
     *
     * `pending_packages` and `denied_packages` are only passed when their key is
     * present in the config response; `null` means "not sent this poll".
     */
    suspend fun reconcileHolds(config: Map<String, Any?>, fetchedAtMs: Long) {
        // A failure here is logged and swallowed, so refreshFromServer still goes on to apply the
        // mode.
        runCatching {
                val mode = (config["mode"] as? String)
                val serverState = ServerState(
                    mode = mode,
                    approvedPackages = config["approved_packages"].asStringList().toSet(),
                    pendingPackages = if ("pending_packages" in config) {
                        config["pending_packages"].asStringList().toSet()
                    } else {
                        null
                    },
                    deniedPackages = if ("denied_packages" in config) {
                        config["denied_packages"].asStringList().toSet()
                    } else {
                        null
                    },
                    fetchedAtMs = fetchedAtMs,
                )
                installStore.saveServerState(serverState)
                // Packages that syncState treats as rejected get the denied status and the
                // overlay.
                installStore.syncState { packageName -> onAppRejected(packageName) }
        }.onFailure { Log.w(TAG, "reconcileHolds failed: ${it.message}") }
    }

    /**
     * Marks the package as denied and shows the "not approved" overlay.
     */
    fun onAppRejected(packageName: String) {
        Log.i(TAG, "App rejected: $packageName")
        // If the status write fails, the overlay is still shown.
        runCatching {
            installStore.setStatus(
                packageName,
                InstallStatus.INSTALL_DENIED,
                null,
            )
        }
        val msg = LocaleContextWrapper(context).getString(2131822148)
        appBlocker.blockApp(packageName = packageName, message = msg)
    }

    /**
     * Parent-unlock re-lock helper. Re-applies all enforcement that was
     * suspended during the unlock window. No-op while still inside the window.
     */
    fun relockParentUnlock() {
        // These values are read before the window check. If the window is still open, nothing else
        // changes.
        val mode = getCachedMode()
        val uninstall = cachedUninstallBlocked
            ?: prefs.getBoolean("install_approval_uninstall_blocked", false)
                .also { cachedUninstallBlocked = it }
        // Only relock if the parent-unlock window has elapsed.
        if (ParentUnlockChecker.isParentUnlocked(context)) return
        // Clear the pending flag before re-enforcing.
        context.applicationContext.getSharedPreferences("welleren_parent_unlock", Context.MODE_PRIVATE)
            .edit()
            .putBoolean("relock_pending", false)
            .commit()
        // Re-apply install policy.
        DeviceOwnerPolicy.applyPolicies(context)
        DeviceOwnerPolicy.setInstallBlocked(context, block = mode == "block_all")
        DeviceOwnerPolicy.setUninstallBlocked(context, block = uninstall)
        MineZaController.reconcile(context, reason = "parent_relock")
        // Re-apply mobile-data + airplane lock from the stored prefs.
        val (curMobileLocked, curAirplaneLocked) = ConnectivityLockPrefs.read(context)
        AirplaneLock.reconcile(
            context,
            ConnectivityState(curMobileLocked, curAirplaneLocked),
            firstApply = false,
        )
        // Re-apply the location lock from the stored prefs.
        val curLocationLocked = LocationLockPrefs.read(context)
        LocationLock.reconcile(context, LocationState(curLocationLocked), firstApply = false)
        // Clear the stored baseline and re-arm it.
        runCatching {
            BaselineStore(BaselineGate.database(context)).clearBaseline()
            BaselineGate.rearm(context)
        }
        Log.i("WelleRen.ParentUnlock", "action=relock mode=$mode uninstall_blocked=$uninstall")
    }

    /**
     * Reports the install event to the approvals backend.
     *
     * Returns [InstallReported] on success. Client errors (4xx other than
     * 401/403/408/429) return [InstallReportFailure.PERMANENT]; every other
     * failure, including a missing device id or api key, returns
     * [InstallReportFailure.RETRYABLE].
     */
    suspend fun reportInstallEvent(
        packageName: String,
        parentUnlockedNow: Boolean,
    ): InstallReportOutcome {
        // The code_int IS the device id the approval API is keyed by.
        val deviceCode = CodeMapper.toDeviceId(
            authRepository.deviceCode,
        )
        if (deviceCode == null) {
            Log.w(TAG, "reportInstallEvent skipped — no device_id_int")
            return InstallReportFailure.RETRYABLE
        }
        val apiKey = prefs.getString("api_key", null)
        if (apiKey == null) {
            Log.w(TAG, "reportInstallEvent skipped — no api_key")
            return InstallReportFailure.RETRYABLE
        }
        val appLabel =
            try {
                val pm = context.packageManager
                // From API 33 the flags are passed as ApplicationInfoFlags, and the int overload
                // is deprecated.
                val info: ApplicationInfo = if (Build.VERSION.SDK_INT >= 33) {
                    pm.getApplicationInfo(
                        packageName,
                        PackageManager.ApplicationInfoFlags.of(
                            PackageManager.MATCH_UNINSTALLED_PACKAGES.toLong(),
                        ),
                    )
                } else {
                    @Suppress("DEPRECATION")
                    pm.getApplicationInfo(packageName, PackageManager.MATCH_UNINSTALLED_PACKAGES)
                }
                pm.getApplicationLabel(info).toString()
            } catch (_: Exception) {
                // If the label can't be read, the package name is reported as the label.
                packageName
            }
        return try {
            val resp =
                installApprovalApi.reportInstallEvent(
                    deviceId = deviceCode,
                    apiKey = apiKey,
                    body =
                        buildInstallEventBody(
                            packageName,
                            appLabel,
                            parentUnlockedNow,
                        ),
                )
            Log.i(TAG, "reportInstallEvent ok package=$packageName")
            InstallReported(
                mode = resp["mode"] as? String,
                requestId = (resp["request_id"] as? Number)?.toLong()?.toString(),
            )
        } catch (e: ApiException) {
            Log.w(TAG, "reportInstallEvent failed package=$packageName code=${e.code}")
            // 401/403/408/429 and anything outside 4xx stay retryable; other
            // client errors are permanent.
            val code = e.code
            // Codes from 400 to 499 are permanent except 401, 403, 408 and 429. For example, 404
            // is permanent, while 429 and 503 stay retryable.
            if (code != 401 && code != 403 && code != 408 && code != 429 && code in 400..499) {
                InstallReportFailure.PERMANENT
            } else {
                InstallReportFailure.RETRYABLE
            }
        } catch (e: Exception) {
            Log.w(TAG, "reportInstallEvent failed package=$packageName detail=${e.message}")
            InstallReportFailure.RETRYABLE
        }
    }

    /** A package was installed (PackageReceiver): dispatch it off the main thread. */
    fun onAppInstalled(packageName: String) {
        scope.launch { runCatching { dispatchInstall(packageName) }.onFailure { Log.w(TAG, "dispatchInstall failed: ${it.message}") } }
    }

    /**
     * Install dispatch entry point. Skips our own package and exempt packages.
     *
     * Suppresses re-enforcement for a (package, firstInstallTime) pair that was
     * already dispatched. If enforcement did not complete, the pair is removed
     * again so a later dispatch can retry.
     */
    suspend fun dispatchInstall(packageName: String): Boolean {
        // Returning true marks these packages as handled, so callers don't retry them.
        if (packageName == context.packageName || ExemptPackages.isExempt(packageName)) {
            Log.i(TAG, "Skipping enforcer for self package: $packageName")
            return true
        }
        // null = the package info could not be read; enforce without dedup.
        val installStamp =
            runCatching {
                context.packageManager
                    .getPackageInfo(packageName, 0)
                    .firstInstallTime
            }.getOrNull()
        // Without an install stamp there is no ledger key, so the install is enforced without
        // deduplication.
        if (installStamp != null) {
            val alreadyHandled =
                synchronized(dispatchLedger) {
                    // firstInstallTime is part of the key, so a package that is uninstalled and
                    // installed again gets a new key and is enforced again.
                    val installKey = "$packageName@$installStamp"
                    val handled = dispatchLedger.load()
                    if (handled.containsKey(installKey)) {
                        true
                    } else {
                        // Each new entry gets the next sequence number.
                        val lastSeq = handled.values.maxOrNull()
                        // Values are increasing sequence numbers. An empty ledger gives 0, and if
                        // the highest existing value is 4 the new entry gets 5.
                        handled[installKey] = (lastSeq ?: -1L) + 1L
                        dispatchLedger.save(handled)
                        false
                    }
                }
            if (alreadyHandled) {
                Log.i(TAG, "action=install_dispatch package=$packageName outcome=already_handled")
                return true
            }
        }
        val notified = enforceNow(packageName)
        // Enforcement did not complete, so the reservation is released. Without this, the pair
        // would stay marked as handled and never be retried.
        if (!notified && installStamp != null) {
            synchronized(dispatchLedger) {
                val installKey = "$packageName@$installStamp"
                val handled = dispatchLedger.load()
                if (handled.remove(installKey) != null) {
                    dispatchLedger.save(handled)
                }
            }
        }
        return notified
    }

    /**
     * Install enforcement. The approval mode is read fresh from the server and
     * the cache is reconciled; the cached mode is the fallback when the fetch
     * fails. Returns false when neither a fresh nor a cached mode exists.
     *
     * A package installed inside the parent-unlock window (or while it is
     * open) is handled as notify_only.
     */
    suspend fun enforceNow(packageName: String): Boolean {
        Log.i(TAG, "New install detected: $packageName (cached mode=${getCachedMode()})")
        val freshMode = fetchFreshMode()
        val cachedMode = getCachedMode()
        val hasCachedMode = prefs.contains("install_approval_mode")
        // getCachedMode falls back to notify_only, so contains() is what tells a stored mode apart
        // from that default.
        if (freshMode == null && !hasCachedMode) {
            Log.w(TAG, "enforceNow: no fresh mode AND no cached mode for $packageName — defer")
            return false
        }
        val mode = freshMode ?: cachedMode
        // The cache is only written when the server disagrees. This keeps the install restriction
        // from being toggled on every install.
        if (freshMode != null && freshMode != cachedMode) {
            setApprovalMode(freshMode)
        }
        // The check passes if the window is open now, or if the install time falls inside the last
        // recorded window. That covers installs that are only processed after the window closed.
        val parentUnlocked = ParentUnlockChecker.isParentUnlocked(context) || run {
            val installedAt = runCatching {
                context.packageManager.getPackageInfo(packageName, 0).firstInstallTime
            }.getOrNull() ?: return@run false
            val unlockPrefs = context.applicationContext
                .getSharedPreferences("welleren_parent_unlock", Context.MODE_PRIVATE)
            val fromMs = unlockPrefs.getLong("from_ms", 0L)
            // A from_ms of 0 means no window was recorded. Both ends are inclusive: with from 1000
            // and to 2000, an install at 2000 counts as unlocked.
            fromMs > 0L && fromMs <= installedAt && installedAt <= unlockPrefs.getLong("to_ms", 0L)
        }
        if (!parentUnlocked) {
            return applyApprovalMode(mode, packageName, false)
        }
        Log.i(TAG, "enforceNow: parent unlock — $packageName as notify_only")
        return applyApprovalMode("notify_only", packageName, true)
    }

    /**
     * Reads the approval mode from `/v1/agent/config`. Returns null when the
     * device isn't paired or the fetch fails.
     */
    suspend fun fetchFreshMode(): String? {
        // This repeats the config fetch but only takes the mode. Unlike refreshFromServer, it
        // applies no other settings.
        val deviceId = CodeMapper.toDeviceId(authRepository.deviceCode) ?: return null
        val apiKey = prefs.getString("api_key", null) ?: return null
        return try {
            installApprovalApi.getAgentConfig(deviceId, apiKey)["mode"] as? String
        } catch (e: Exception) {
            Log.w(TAG, "fetchFreshMode failed, falling back to cached prefs: ${e.message}")
            null
        }
    }

    companion object {
        private const val TAG = "InstallApprovalEnforcer"

        @Volatile
        private var cachedUninstallBlocked: Boolean? = null
    }
}
