/*
 * Wraps DevicePolicyManager calls that only work while the app is Device Owner, so every public
 * operation checks isDeviceOwner first and returns a neutral result when it is not: 0, null, an
 * error string, or nothing. getAdminComponent resolves the admin passed to each DPM call, and
 * getDevicePolicyManager fetches the system service on every use, so the object holds no state of
 * its own beyond constants and the restriction list. The restriction setters and applyPolicies
 * consult ParentUnlockChecker, which only ever skips adding restrictions, never clearing them. An
 * uninstall is recorded in UninstallGuard.ownRemovals before it is handed to the PackageInstaller.
 * reconcileHiddenPackages first folds a legacy preference set into the install-record store and
 * then reconciles against the requested set.
 */
package com.welleren.service

import android.app.PendingIntent
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.os.UserManager
import android.util.Log
import com.welleren.receiver.WelleRenDeviceAdminReceiver
import license.LicenseGate
import permission.Permission
import permission.PermissionSets
import permission.PlanTier
import util.ProtectedPackages

/**
 * Device Owner operations: admin component lookup, user restrictions,
 * silent permission grants, silent uninstalls and hidden-package
 * reconciliation. Operations that need Device Owner skip when it is missing.
 */
object DeviceOwnerPolicy {

    /**
     * Every log line under this tag uses key=value pairs such as action= and outcome=, so the
     * labels below stay searchable.
     */
    private const val TAG = "WelleRen.DO"

    // ------------------------------------------------------------------
    // Device Owner — grant permissions + management
    // ------------------------------------------------------------------

    /**
     * Returns true if WelleRen is Device Owner; false on any error.
     */
    @JvmStatic
    fun isDeviceOwner(ctx: Context): Boolean {
        return try {
            // A failure in the service lookup or the cast is caught here and yields false, so
            // callers cannot tell a missing DPM from a non-owner.
            getDevicePolicyManager(ctx).isDeviceOwnerApp(ctx.packageName)
        } catch (_: Exception) {
            false
        }
    }

    /**
     * Returns the always-on VPN package for this admin, or null if none is set,
     * WelleRen is not Device Owner, or the lookup fails.
     */
    fun getAlwaysOnVpnPackage(ctx: Context): String? {
        return try {
            // The ownership check sits inside the try, so a non-owner, a missing VPN setting and a
            // thrown error all reach the caller as the same null.
            if (!isDeviceOwner(ctx)) return null
            // The admin is whatever getAdminComponent resolves, which can be a .dpc. receiver
            // rather than WelleRenDeviceAdminReceiver.
            getDevicePolicyManager(ctx).getAlwaysOnVpnPackage(getAdminComponent(ctx))
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Grants WelleRen's runtime permissions via Device Owner without user dialogs.
     * The PRO set is added when the tier is PRO. Returns the number of
     * permissions newly granted; 0 when not Device Owner.
     */
    fun grantPermissions(ctx: Context): Int {
        if (!isDeviceOwner(ctx)) {
            Log.i(TAG, "action=grant_permissions outcome=skip reason=not_owner")
            return 0
        }
        val dpm = getDevicePolicyManager(ctx)
        val admin = getAdminComponent(ctx)
        // PlanTier.DEFAULT is passed to LicenseGate, and only a tier equal to PRO appends
        // PermissionSets.pro.
        val t = LicenseGate.tier(PlanTier.DEFAULT)
        // Counts only successful new grants; permissions that were already granted or that threw
        // are left out.
        var granted = 0
        // A permission that appears in both the MVP and PRO lists occurs twice here; the
        // distinct() call after mapping removes the duplicate manifest name.
        val set = PermissionSets.mvp + if (t == PlanTier.PRO) PermissionSets.pro else emptyList()
        val sdk = Build.VERSION.SDK_INT
        // Each Permission becomes the manifest string for this SDK level, and mapNotNull drops any
        // entry mapped to null.
        set.mapNotNull { perm ->
            when {
                // Example: on SDK 32, READ_MEDIA_IMAGES is requested as READ_EXTERNAL_STORAGE; on
                // SDK 33 and later it keeps its own name.
                perm == Permission.READ_MEDIA_IMAGES -> if (sdk >= 33) "android.permission.READ_MEDIA_IMAGES" else "android.permission.READ_EXTERNAL_STORAGE"
                perm == Permission.WRITE_MEDIA_LEGACY && sdk > 29 -> null
                // BLUETOOTH_CONNECT exists only from SDK 31, so it is skipped below that, just as
                // WRITE_MEDIA_LEGACY is skipped above SDK 29.
                perm == Permission.BLUETOOTH_CONNECT && sdk < 31 -> null
                else -> perm.manifestName
            }
        }
            .distinct()
            .forEach { perm ->
                try {
                    // Reading the current state first avoids a set call for permissions that are
                    // already granted, so the count and the info logs reflect only changes.
                    if (dpm.getPermissionGrantState(admin, ctx.packageName, perm)
                        != DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED
                    ) {
                        val result = dpm.setPermissionGrantState(
                            admin, ctx.packageName, perm,
                            DevicePolicyManager.PERMISSION_GRANT_STATE_GRANTED,
                        )
                        // setPermissionGrantState can return false without throwing; that case is
                        // logged as outcome=false and not counted.
                        if (result) granted++
                        Log.i(TAG, "action=grant_permission permission=$perm outcome=$result")
                    } else {
                        Log.v(TAG, "action=grant_permission permission=$perm outcome=already_granted")
                    }
                } catch (e: Exception) {
                    // An exception for one permission is logged and the loop goes on with the
                    // rest.
                    Log.w(TAG, "action=grant_permission permission=$perm outcome=error detail=${e.message}")
                }
            }
        Log.i(TAG, "action=grant_permissions outcome=done granted=$granted")
        return granted
    }

    /**
     * Requests a silent uninstall of [packageName] through the PackageInstaller.
     * The result is delivered to [UninstallResultReceiver].
     *
     * Returns null when the request was sent, otherwise a short error:
     *  • "not device owner" when WelleRen is not Device Owner.
     *  • "protected package" when the trimmed name is empty, is our own
     *    package, or is in [ProtectedPackages].
     *  • the exception's class and message when the request fails.
     */
    fun uninstallPackage(
        ctx: Context,
        packageName: String,
        // Optional id put on the callback intent and used as its request code,
        // so the result can be matched to this request.
        uninstallActionId: Int? = null,
    ): String? {
        if (!isDeviceOwner(ctx)) {
            Log.w(TAG, "action=uninstall package=$packageName outcome=skip reason=not_owner")
            return "not device owner"
        }
        // The trimmed name is checked, recorded and uninstalled alike.
        @Suppress("NAME_SHADOWING") val packageName = packageName.trim()
        val self = ctx.packageName
        // Example: a blank name trims to empty and is refused, and the app's own package is
        // refused so it cannot remove itself.
        val safe = packageName.trim().let {
            it.isNotEmpty() && it != self && !ProtectedPackages.isProtected(it)
        }
        if (!safe) {
            Log.w(TAG, "action=uninstall package=$packageName outcome=refused reason=protected")
            return "protected package"
        }
        return try {
            // The explicit callback carries the package name, and the action id when one is given,
            // so UninstallResultReceiver can tell which request a result belongs to.
            val callback = Intent(ctx, UninstallResultReceiver::class.java)
                .setAction("com.welleren.UNINSTALL_RESULT")
                .putExtra("com.welleren.extra.UNINSTALL_PACKAGE", packageName)
                .apply {
                    if (uninstallActionId != null) {
                        putExtra("com.welleren.extra.UNINSTALL_ACTION_ID", uninstallActionId)
                    }
                }
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // request code. From SDK 31 a mutability flag is required, and FLAG_MUTABLE lets the
            // installer add its status extras.
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or
                if (Build.VERSION.SDK_INT >= 31) PendingIntent.FLAG_MUTABLE else 0
            // The request code is the action id when given, else packageName.hashCode(). Two
            // requests that share a code share one PendingIntent, holding the newer extras.
            val pending = PendingIntent.getBroadcast(
                ctx,
                uninstallActionId ?: packageName.hashCode(),
                callback,
                flags,
            )
            // Record when this removal was requested by us.
            UninstallGuard.ownRemovals[packageName] = SystemClock.elapsedRealtime()
            // The removal is recorded before this call, so the entry is in place by the time any
            // result can arrive.
            ctx.packageManager.packageInstaller.uninstall(packageName, pending.intentSender)
            Log.i(TAG, "action=uninstall package=$packageName id=$uninstallActionId outcome=requested")
            null // the actual result arrives via the callback
        } catch (e: Exception) {
            // A null exception message shows up as the text null, both in this log and in the
            // returned string.
            Log.w(TAG, "action=uninstall package=$packageName outcome=failed error=${e.message}")
            "${e.javaClass.simpleName}: ${e.message}"
        }
    }

    // ------------------------------------------------------------------
    // DO-only hardening
    // ------------------------------------------------------------------
    // Each setter no-ops when WelleRen is not Device Owner.

    /**
     * Adds or clears the `no_install_apps` and
     * `no_install_unknown_sources_globally` restrictions.
     *
     * **Parent-unlock**: adding is deferred while [ParentUnlockChecker]
     * reports an active unlock.
     */
    fun setInstallBlocked(context: Context, block: Boolean) {
        if (!isDeviceOwner(context)) {
            Log.v(TAG, "action=install_block outcome=skip reason=not_owner block=$block")
            return
        }
        // Only adding is deferred; with block false the clear goes ahead even during a parent
        // unlock.
        if (block && ParentUnlockChecker.isParentUnlocked(context)) {
            Log.i(TAG, "action=install_block outcome=deferred reason=parent_unlock")
            return
        }
        val dpm = getDevicePolicyManager(context)
        val admin = getAdminComponent(context)
        // Used to build per-restriction labels, for example install_block_add_apps or
        // install_block_clear_unknown.
        val op = if (block) "add" else "clear"
        run OuterRun@{
            // Each restriction is logged under its own action label.
            val r1 = runCatching {
                if (block) dpm.addUserRestriction(admin, UserManager.DISALLOW_INSTALL_APPS)
                else dpm.clearUserRestriction(admin, UserManager.DISALLOW_INSTALL_APPS)
            }
            val appsAction = "install_block_${op}_apps"
            if (r1.isSuccess) Log.v(TAG, "action=$appsAction outcome=ok")
            r1.exceptionOrNull()?.let {
                Log.w(TAG, "action=$appsAction outcome=failed error=${it.message}")
            }
        }
        run OuterRun@{
            val r2 = runCatching {
                if (block) dpm.addUserRestriction(admin, UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES_GLOBALLY)
                else dpm.clearUserRestriction(admin, UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES_GLOBALLY)
            }
            val unknownAction = "install_block_${op}_unknown"
            if (r2.isSuccess) Log.v(TAG, "action=$unknownAction outcome=ok")
            r2.exceptionOrNull()?.let {
                Log.w(TAG, "action=$unknownAction outcome=failed error=${it.message}")
            }
        }
        // Written whatever the two results were; the only sign of a failure is the warnings above.
        Log.i(TAG, "action=install_block outcome=true block=$block")
    }

    /**
     * Adds or clears the `no_uninstall_apps` restriction.
     *
     * **Parent-unlock**: adding is deferred while [ParentUnlockChecker]
     * reports an active unlock, as in [setInstallBlocked].
     */
    fun setUninstallBlocked(context: Context, block: Boolean) {
        if (!isDeviceOwner(context)) {
            Log.v(TAG, "action=uninstall_block outcome=skip reason=not_owner block=$block")
            return
        }
        if (block && ParentUnlockChecker.isParentUnlocked(context)) {
            Log.i(TAG, "action=uninstall_block outcome=deferred reason=parent_unlock")
            return
        }
        val dpm = getDevicePolicyManager(context)
        val admin = getAdminComponent(context)
        // Log via "op" rather than the raw boolean.
        run OuterRun@{
            // A failed add or clear is caught and logged, so callers never see an exception from
            // the DPM call.
            val r = runCatching {
                if (block) dpm.addUserRestriction(admin, UserManager.DISALLOW_UNINSTALL_APPS)
                else dpm.clearUserRestriction(admin, UserManager.DISALLOW_UNINSTALL_APPS)
            }
            val action = "uninstall_block_" + if (block) "add" else "clear"
            if (r.isSuccess) Log.v(TAG, "action=$action outcome=ok")
            r.exceptionOrNull()?.let {
                Log.w(TAG, "action=$action outcome=failed error=${it.message}")
            }
        }
        Log.i(TAG, "action=uninstall_block outcome=ok block=$block")
    }

    /** User restrictions handled by this class. */
    val userRestrictions = listOf(
        UserManager.DISALLOW_FACTORY_RESET,
        UserManager.DISALLOW_SAFE_BOOT,
        UserManager.DISALLOW_INSTALL_APPS,
        UserManager.DISALLOW_INSTALL_UNKNOWN_SOURCES_GLOBALLY,
        UserManager.DISALLOW_UNINSTALL_APPS,
        UserManager.DISALLOW_AIRPLANE_MODE,
        UserManager.DISALLOW_CONFIG_LOCATION,
    )

    /**
     * Admin component for this app: among the active admins of our own
     * package, the first whose class name contains ".dpc.", else the first
     * one. Falls back to [WelleRenDeviceAdminReceiver] when there is none
     * or the lookup fails.
     */
    fun getAdminComponent(context: Context): ComponentName {
        // If the DPM lookup below throws, these defaults stand: the list stays empty and the class
        // stays the receiver class.
        var adminClasses: List<String> = emptyList()
        var className = WelleRenDeviceAdminReceiver::class.java.name
        try {
            // Only admins from this app's own package are kept, and a null activeAdmins list
            // counts as empty.
            adminClasses = (getDevicePolicyManager(context).activeAdmins ?: emptyList())
                .filter { it.packageName == context.packageName }
                .map { it.className }
        } catch (_: Exception) {
        }
        if (adminClasses.isNotEmpty()) {
            // Example: for the classes Receiver and pkg.dpc.Admin, the second wins; if no class
            // contains .dpc., the first one listed wins.
            className = adminClasses.firstOrNull { it.contains(".dpc.") } ?: adminClasses.first()
        }
        // The package part is always the app's own, so only the class name varies between devices.
        return ComponentName(context.packageName, className)
    }

    /**
     * Fetched again on every call, so nothing is cached. The cast throws if the service is
     * unavailable, and isDeviceOwner turns that into false.
     */
    fun getDevicePolicyManager(context: Context): android.app.admin.DevicePolicyManager =
        context.getSystemService(Context.DEVICE_POLICY_SERVICE) as android.app.admin.DevicePolicyManager

    /**
     * Blocks uninstall of WelleRen itself, then, unless a parent unlock is
     * active, disallows factory reset and safe boot.
     */
    fun applyPolicies(ctx: Context) {
        if (!isDeviceOwner(ctx)) {
            Log.v(TAG, "action=apply_policies outcome=skip reason=not_owner")
            return
        }
        val dpm = getDevicePolicyManager(ctx)
        val admin = getAdminComponent(ctx)
        // The self uninstall block runs before the parent-unlock check, so it is applied even
        // during an unlock.
        val self = runCatching { dpm.setUninstallBlocked(admin, ctx.packageName, true) }
        if (self.isSuccess) Log.v(TAG, "action=uninstall_blocked_self outcome=ok")
        self.exceptionOrNull()?.let {
            Log.w(TAG, "action=uninstall_blocked_self outcome=failed error=${it.message}")
        }
        // During an unlock, factory reset and safe boot are left as they are; this method only
        // adds those restrictions and never clears them.
        if (ParentUnlockChecker.isParentUnlocked(ctx)) {
            Log.i(TAG, "action=apply_policies outcome=partial reason=parent_unlock")
            return
        }
        // Each restriction is tried on its own, so a failure on factory reset still lets safe boot
        // be attempted.
        val factoryReset = runCatching { dpm.addUserRestriction(admin, UserManager.DISALLOW_FACTORY_RESET) }
        if (factoryReset.isSuccess) Log.v(TAG, "action=disallow_factory_reset outcome=ok")
        factoryReset.exceptionOrNull()?.let {
            Log.w(TAG, "action=disallow_factory_reset outcome=failed error=${it.message}")
        }
        val safeBoot = runCatching { dpm.addUserRestriction(admin, UserManager.DISALLOW_SAFE_BOOT) }
        if (safeBoot.isSuccess) Log.v(TAG, "action=disallow_safe_boot outcome=ok")
        safeBoot.exceptionOrNull()?.let {
            Log.w(TAG, "action=disallow_safe_boot outcome=failed error=${it.message}")
        }
        Log.i(TAG, "action=apply_policies outcome=ok")
    }

    // ------------------------------------------------------------------
    // Declarative-rules reconcile
    // ------------------------------------------------------------------

    /**
     * Reconciles the app-block rules against the [blocked] package set and
     * logs how many packages were hidden and unhidden.
     *
     * Migration: if the legacy SharedPreferences key [LEGACY_HIDDEN_KEY]
     * holds a package set, each entry is adopted as an app-block rule and
     * the key is deleted.
     */
    @JvmStatic
    fun reconcileHiddenPackages(ctx: Context, blocked: Set<String>) {
        val store = InstallRecordDatabase.instance(ctx)

        // A null result means no legacy set is stored. The key is removed after migration, so
        // later calls skip this block.
        val legacyPrefs = ctx.getSharedPreferences("welleren_device_owner", Context.MODE_PRIVATE)
        val legacy = legacyPrefs.getStringSet(LEGACY_HIDDEN_KEY, null)
        if (legacy != null) {
            // Copied before use, because the set returned by getStringSet must not be changed by
            // the caller.
            val legacySet = legacy.toSet()
            val ruleType = HideReason.APP_BLOCK_RULE
            // The find + insert pair runs under the store's monitor so
            // concurrent callers cannot both insert the same package.
            synchronized(store) {
                // One snapshot is taken before the loop and shared by every shouldHide check;
                // entries inserted during the loop are caught by the find check instead.
                val existing = store.hiddenSnapshot()
                for (pkg in legacySet) {
                    if (store.shouldHide(pkg, existing)) {
                        // An entry is adopted only if shouldHide, the package filter and the lack
                        // of an existing rule all agree. Entries that fail any test are not
                        // inserted and are lost when the key is removed.
                        if (store.packageFilter.accepts(pkg) && store.store.find(pkg, ruleType) == null) {
                            store.store.insert(
                                HideEntry(
                                    packageName = pkg,
                                    reason = ruleType,
                                    sinceMs = store.clock(),
                                ),
                            )
                        }
                    }
                }
            }
            // The key is removed even when some entries were skipped, and the count logged next is
            // the raw legacy size, not the number inserted.
            legacyPrefs.edit().remove(LEGACY_HIDDEN_KEY).apply()
            Log.i(
                TAG,
                "action=reconcile outcome=adopted_legacy count=${legacy.size}",
            )
        }

        // Runs whether or not a migration happened, with the caller's blocked set as the target;
        // the log puts its size beside the hidden and unhidden counts.
        val outcome = store.reconcile(HideReason.APP_BLOCK_RULE, blocked)
        Log.i(
            TAG,
            "action=reconcile outcome=ok blocked=${blocked.size} hid=${outcome.hidden.size} unhid=${outcome.unhidden.size}"
        )
    }

    /**
     * Legacy SharedPreferences key, read only by the migration above.
     */
    private const val LEGACY_HIDDEN_KEY = "hidden_packages"

}
