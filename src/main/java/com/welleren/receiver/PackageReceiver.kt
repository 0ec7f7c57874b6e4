package com.welleren.receiver

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log
import com.welleren.service.AppHider
import com.welleren.service.ConnectionMarker
import com.welleren.service.InstallApprovalEnforcer
import com.welleren.service.InstalledAppsReporter
import com.welleren.service.ServiceBootstrap
import com.welleren.service.UninstallAlert
import com.welleren.service.UninstallGuard
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ralrelia.ActivityLogger

/**
 * BroadcastReceiver for package installation and uninstallation events.
 *
 * Reports installed apps, logs uninstalls, hands new installs to the
 * install approval enforcer and applies the metered data policy after
 * an install.
 */
class PackageReceiver : Hilt_PackageReceiver() {
    @Inject lateinit var installedAppsReporter: InstalledAppsReporter
    @Inject lateinit var installApprovalEnforcer: InstallApprovalEnforcer
    @Inject lateinit var uninstallMissReporter: UninstallGuard
    @Inject lateinit var activityLogger: ActivityLogger
    @Inject lateinit var meteredDataPolicy: ConnectionMarker

    override fun onReceive(context: Context, intent: Intent) {
        // The Hilt base class injects the @Inject fields here, so this must run before any of them
        // is used.
        super.onReceive(context, intent)
        // Package broadcasts carry a "package:<name>" URI. Without one there is nothing to report.
        val packageName = intent.data?.schemeSpecificPart ?: return
        val isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)

        val eventType = when (intent.action) {
            Intent.ACTION_PACKAGE_ADDED -> if (isReplacing) "updated" else "installed"
            // A removal with EXTRA_REPLACING is the first half of an update. The ADDED broadcast
            // that follows reports it as "updated".
            Intent.ACTION_PACKAGE_REMOVED -> if (isReplacing) return else "uninstalled"
            else -> return
        }

        // Package events caused by our own hide/unhide are not child events.
        if (AppHider.isOwnHideUnhide(packageName)) {
            Log.i(TAG, "Package $eventType: $packageName — our own hide/unhide, ignored")
            return
        }

        // A PACKAGE_ADDED for a package installed long ago is the OS showing
        // it again, not an install. Only "installed" events need this: an
        // update carries EXTRA_REPLACING.
        if (eventType == "installed") {
            // getPackageInfo throws if the package is already gone. runCatching turns that into
            // null, which counts as fresh.
            val firstInstallTimeMs = runCatching {
                context.packageManager.getPackageInfo(packageName, 0).firstInstallTime
            }.getOrNull()
            if (!isFreshInstall(firstInstallTimeMs, System.currentTimeMillis())) {
                Log.i(TAG, "Package shown again: $packageName (installed $firstInstallTimeMs) — not an install, ignored")
                return
            }
        }

        Log.i(TAG, "Package $eventType: $packageName")

        val isUninstall = eventType == "uninstalled"

        // Uninstall check; an alert result is rechecked against the policy
        // after the report below.
        var policyRecheck: UninstallAlert? = null
        if (isUninstall) {
            val decision = runCatching {
                uninstallMissReporter.checkUninstall(
                    packageName,
                    context.packageName,
                    isReplacing,
                )
            }
                .onFailure { Log.w(TAG, "uninstall miss check failed: ${it.message}") }
                .getOrNull()
            // Only an UninstallAlert triggers the later recheck. Any other result, or a failed
            // check, leaves this null.
            policyRecheck = decision as? UninstallAlert
        }

        activityTypeFor(eventType)?.let { type ->
            activityLogger.record(type, mapOf("package_name" to packageName))
        }

        // Notify the enforcer of the new install before the async report.
        if (eventType == "installed") {
            try {
                installApprovalEnforcer.onAppInstalled(packageName)
            } catch (e: Exception) {
                Log.e(TAG, "Failed to dispatch install to InstallApprovalEnforcer", e)
            }
        }

        // The rest runs off the main thread; goAsync() keeps the broadcast
        // alive until it finishes.
        val pendingResult = goAsync()
        // A fresh scope is made for each broadcast and never cancelled. The finally block below
        // finishes the pending result.
        CoroutineScope(Dispatchers.IO).launch {
            if (eventType == "installed") {
                // Runs only for installs. A failure is logged and does not stop the report below.
                runCatching { ServiceBootstrap.syncMeteredData(context.applicationContext, meteredDataPolicy) }
                    .onFailure { Log.w(TAG, "metered data sync failed: ${it.message}") }
            }

            try {
                installedAppsReporter.reportInstalledApps()
                Log.i(TAG, "Reported package $eventType: $packageName")
            } catch (e: Exception) {
                Log.e(TAG, "Failed to report package event", e)
            }

            try {
                // Only an uninstall alert needs the policy recheck.
                val off = policyRecheck ?: return@launch
                runCatching {
                    // If the refresh throws, tryPushPolicy is skipped for this event.
                    installApprovalEnforcer.refreshFromServer()
                    uninstallMissReporter.tryPushPolicy(packageName, off)
                }
                    .onFailure { Log.w(TAG, "uninstall policy recheck failed: ${it.message}") }
            } finally {
                pendingResult.finish()
            }
        }
    }

    companion object {
        private const val TAG = "PackageReceiver"

        /**
         * A package first installed longer ago than this (10 min) is not a
         * real install if it shows up again.
         */
        internal const val FRESH_INSTALL_MS = 10 * 60_000L

        /** Accept an install event only if the package looks freshly installed.
         *  Unknown install time (null) counts as fresh. */
        internal fun isFreshInstall(firstInstallTimeMs: Long?, nowMs: Long): Boolean =
            firstInstallTimeMs == null || nowMs - firstInstallTimeMs <= FRESH_INSTALL_MS

        /** Activity type for a package event, or null when it is not logged.
         * Only uninstalls are logged. */
        internal fun activityTypeFor(eventType: String): String? =
            if (eventType == "uninstalled") "app_uninstalled" else null

        /**
         * Build the IntentFilter for package events.
         */
        fun newFilter(): IntentFilter {
            val filter = IntentFilter()
            filter.addAction(Intent.ACTION_PACKAGE_ADDED)
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
            // Package broadcasts carry a "package:" URI, so without this scheme the filter would
            // match none of them.
            filter.addDataScheme("package")
            return filter
        }
    }
}
