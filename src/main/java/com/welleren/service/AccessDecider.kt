package com.welleren.service

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

/** Decides whether the foreground app may run: the rule cache's block reasons, breaks, and the never-blocked apps. */
class AccessDecider(private val context: Context) {

    /** The app itself, the system UI and the home screens are never blocked. */
    internal fun neverBlockProvider(): NeverBlockSet {
        val home = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
        val launchers = context.packageManager.queryIntentActivities(home, PackageManager.MATCH_DEFAULT_ONLY)
            .mapTo(HashSet()) { it.activityInfo.packageName }
        val core = HashSet(DefaultExemptions.PRIMARY + PackageExclusion.systemPackages + context.packageName)
        core.removeAll(launchers)
        return NeverBlockSet(core, launchers, emptySet(), HashSet(launchers), emptySet())
    }

    /** Why [pkg] (showing [host]) is blocked now, or null; [elapsed] is its foreground time not yet recorded. */
    fun blockReason(elapsed: Long, pkg: String, host: String?): BlockResult? {
        val never = neverBlockProvider()
        if (pkg in never.core || pkg in never.launchers) return null
        // The parent's remote lock blocks every other app.
        if (ServiceBootstrap.remoteLocked) return BlockResult(ServiceBootstrap.remoteLockMessage.orEmpty(), BlockType.PERMANENT, isDevice = true)
        return RuleCache.getBlockReason(elapsed, pkg, host)
    }

    fun decideAccess(nowMs: Long, pkg: String, host: String?): PolicyListener {
        val lock = LockRules.activeRuleAt(nowMs)
        if (lock != null && (lock.scopeApps.isEmpty() || pkg in lock.scopeApps) && pkg !in neverBlockProvider().core) {
            return BreakPolicy(lock)
        }
        return blockReason(0L, pkg, host)?.let { SchedulePolicy(it) } ?: NoPolicy
    }
}
