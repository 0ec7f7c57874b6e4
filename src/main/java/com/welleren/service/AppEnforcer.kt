package com.welleren.service

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.PowerManager
import android.os.SystemClock
import android.util.Log
import app.childwidget.ChildWidgetUpdater
import app.devicelock.ActionLogger
import app.events.ScreenEventSource
import locale.LocaleContextWrapper
import app.metrics.CpuWallSample
import app.perf.PerformanceTracer
import app.rules.RuleDao
import app.ralrelia.ActivityLogger
import app.ralrelia.FeatureFlags
import kotlinx.coroutines.delay
import java.util.concurrent.CancellationException

internal class AppEnforcer(private val appMonitor: AppMonitor, private val appBlocker: AppBlocker, ruleDao: RuleDao, private val featureFlags: FeatureFlags, private val activityLogger: ActivityLogger, private val policy: AccessDecider, private val context: Context, private val deviceLocker: ActionLogger) {
    private val lockController by lazy { AudioLock(context) }

    private val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager

    private val prefs: SharedPreferences by lazy { context.applicationContext.getSharedPreferences("welleren_emergency_override", Context.MODE_PRIVATE) }

    init {
        // Remote-lock state is process-wide; load it only once.
        if (ServiceBootstrap.remoteLockPrefs == null) {
            val remotePrefs = context.applicationContext.getSharedPreferences("welleren_remote_lock", Context.MODE_PRIVATE)
            ServiceBootstrap.remoteLockPrefs = remotePrefs
            // A failed read leaves the remote lock at its defaults instead of failing
            // construction.
            runCatching {
                ServiceBootstrap.remoteLocked = remotePrefs.getBoolean("locked", false)
                ServiceBootstrap.remoteLockMessage = remotePrefs.getString("message", null)
            }
            if (ServiceBootstrap.remoteLocked) {
                Log.i("WelleRen.RemoteLock", "action=remote_lock outcome=restored")
            }
        }
        // Restore a persisted emergency override, capped at two hours from now.
        runCatching {
            val stored = prefs.getLong("emergency_override_until_ms", 0L)
            val now = System.currentTimeMillis()
            if (stored > now) {
                // A stored time 5 hours ahead restores only now + 2 hours. A past or zero stored
                // time is ignored.
                val until = stored.coerceAtMost(now + 7_200_000L)
                // Restoring only ever extends the process-wide override and never shortens one
                // already set.
                if (until > ServiceBootstrap.overrideUntil) {
                    ServiceBootstrap.overrideUntil = until
                    Log.i("WelleRen.Override", "action=emergency_override outcome=restored remaining_min=${(until - now) / 60000L}")
                    ChildWidgetUpdater.requestUpdate()
                }
            }
        }
    }

    // Currently blocked package — used to auto-dismiss overlay when app
    // changes, so a stale overlay doesn't cover innocent apps.
    private var blockedPackage: String? = null

    // Set once overlays have been cleared in the "enforcement OFF" branch, so
    // repeated ticks don't re-clear on every loop.
    private var overlayCleared = false

    // Invoked once when enforcement is switched off.
    val clearOverlayAction = ScreenEventSource(16)

    // Hides the block overlay when enforcement is switched off mid-block.
    val hideOverlayAction: () -> Unit = { appBlocker.dismissOverlay() }

    // Applies an override end time sent by the server, capped at two hours from now;
    // a missing or past time ends the override.
    fun applyServerOverride(untilMs: Long?) {
        // wasActive is read before overrideUntil changes, so the start hook below fires only when
        // an override goes from inactive to active.
        val wasActive = System.currentTimeMillis() < ServiceBootstrap.overrideUntil
        val now = System.currentTimeMillis()
        // For example, a server time 3 hours ahead is cut to now + 7_200_000 ms (120 min). A null
        // or past time becomes 0, meaning no override.
        val until = untilMs?.takeIf { it > now }?.coerceAtMost(now + 7_200_000L) ?: 0L
        // Skips no-op updates. Skips an "end" when the stored override has already run out, so an
        // expired override is not logged or persisted again.
        if (until != ServiceBootstrap.overrideUntil && (until != 0L || now < ServiceBootstrap.overrideUntil)) {
            ServiceBootstrap.overrideUntil = until
            Log.i("WelleRen.Override", "action=emergency_override outcome=${if (until == 0L) "ended" else "server_set"}")
            ChildWidgetUpdater.requestUpdate()
            persistOverride(ServiceBootstrap.overrideUntil)
            if (System.currentTimeMillis() < ServiceBootstrap.overrideUntil && !wasActive) {
                WelleRenAccessibilityService.onEmergencyOverrideStarted()
            }
        }
    }

    // Shows the block screen through the accessibility service when it runs,
    // otherwise through the overlay blocker.
    fun enforceBlock(pkg: String, block: BlockInfo) {
        val mode = if (WelleRenAccessibilityService.isRunning) EnforcementMode.ACCESSIBILITY else EnforcementMode.APP_BLOCKER
        val reason = block.reason
        when (mode) {
            EnforcementMode.ACCESSIBILITY -> {
                val service = WelleRenAccessibilityService.instance
                if (service != null) {
                    // The block screen is drawn on the service's main thread. Returning here keeps
                    // the overlay blocker from showing a second screen.
                    service.mainHandler.post { service.showBlockOverlay(pkg, block) }
                    return
                }
                // The service is marked running but has no instance yet, so the overlay blocker is
                // used instead.
                Log.i("WelleRen.Enforce", "action=block_app outcome=overlay_fallback package=$pkg reason=$reason")
                appBlocker.showOverlay(pkg, blockMessage(block))
            }
            EnforcementMode.APP_BLOCKER -> {
                Log.i("WelleRen.Enforce", "action=block_app outcome=overlay package=$pkg reason=$reason")
                appBlocker.showOverlay(pkg, blockMessage(block))
            }
        }
    }

    // Custom texts of permanent and category blocks are shown as they are; the stock
    // default texts and all other reasons use the localized resource text.
    fun blockMessage(block: BlockInfo): String {
        val reason = block.reason
        if (reason == BlockReason.PERMANENT || reason == BlockReason.CATEGORY) {
            val message = block.message
            // A blank message or either stock default text falls through to the localized text.
            if (!message.isBlank() && message != "Aplikace blokov\u00e1na" && message != "Kategorie blokov\u00e1na") {
                return message
            }
        }
        val text = ServiceBootstrap.blockText(block)
        val localized = LocaleContextWrapper(context)
        // The resource text is formatted with the block's arguments, spread as varargs.
        return localized.getString(text.resId, *text.args.toTypedArray())
    }

    fun persistOverride(untilMs: Long) {
        runCatching {
            prefs.edit().putLong("emergency_override_until_ms", untilMs).apply()
        }
    }

    // Starts an emergency override lasting 1 to 120 minutes.
    fun startEmergencyOverride(minutes: Int) {
        val now = System.currentTimeMillis()
        val clamped = minutes.coerceIn(1, 120)
        // For example, 0 minutes is clamped to 1 and ends at now + 60_000 ms. 500 minutes is
        // clamped to 120 and ends at now + 7_200_000 ms.
        ServiceBootstrap.overrideUntil = clamped * 60000L + now
        Log.i("WelleRen.Override", "action=emergency_override outcome=set duration_minutes=$clamped")
        ChildWidgetUpdater.requestUpdate()
        persistOverride(ServiceBootstrap.overrideUntil)
        // Called on every manual start, even when an override is already running.
        WelleRenAccessibilityService.onEmergencyOverrideStarted()
    }

    // Recomputes whether lock audio is held: a break always holds it, a block follows
    // the schedule lock, and with no decision it stays held only while already held and
    // the schedule or an active lock rule applies (lock rules yield to a foreground
    // launcher). With scheduleChanged set, only a lock is applied, never a release.
    fun syncLockState(pkg: String?, decision: PolicyListener?, scheduleChanged: Boolean) {
        try {
            val wall = System.currentTimeMillis()
            val scheduleLock = RuleCache.isScheduleActive(wall)
            val rulesLock = LockRules.activeRuleAt(wall) != null
            // A package listed in core is never counted as a foreground launcher, even when it is
            // also in launchers.
            val launcherFg = pkg != null && policy.neverBlockProvider().let { it.launchers.contains(pkg) && pkg !in it.core }

            val held = lockController.held
            val desired = when (decision) {
                is BreakPolicy -> true
                is SchedulePolicy -> scheduleLock
                // Without a decision, this never acquires the lock. It can only keep or drop a
                // lock that is already held.
                NoPolicy, null -> held && (scheduleLock || (rulesLock && !launcherFg))
                else -> false
            }
            // A schedule change may only lock. A release (desired false) happens only on a normal
            // tick.
            if (desired || !scheduleChanged) {
                val reason = when (decision) {
                    is BreakPolicy -> "break"
                    is SchedulePolicy -> "night_schedule"
                    else -> "held"
                }
                lockController.setLocked(reason, desired)
            }
        } catch (e: Throwable) {
            Log.v("WelleRen.Enforce", "action=lock_audio_sync outcome=failed detail=${e.message}")
        }
    }

    // Single recurring enforcement. Body executes every 2 seconds; the loop waits
    // 30 s instead when the screen is not interactive.
    suspend fun runEnforcementLoop() {
        while (true) {
            val tickSample = CpuWallSample(android.os.Process.getElapsedCpuTime(), SystemClock.elapsedRealtime())
            try {
                // Enforcement off ⇒ rule evaluation is bypassed entirely, so a
                // rule that fired before the toggle must not keep blocking.
                // Clear its overlay (if any) exactly once in the disable cycle,
                // then idle in 5 s steps.
                if (!featureFlags.config.value.enforcement) {
                    if (!overlayCleared) {
                        overlayCleared = true
                        clearOverlayAction.invoke()
                        blockedPackage?.let { pkg ->
                            Log.i("WelleRen.Enforce", "action=dismiss_overlay outcome=enforcement_off package=$pkg")
                            hideOverlayAction.invoke()
                            blockedPackage = null
                        }
                    }
                    Log.v("WelleRen.Enforce", "action=enforcement_cycle outcome=skipped reason=disabled_by_config")
                    // Runs on every disabled tick, so lock audio is released even if something
                    // re-locked it.
                    lockController.setLocked("enforcement_off", false)
                    delay(5000L)
                    continue
                }
                // Resetting the flag lets the next switch to disabled clear the overlay again.
                overlayCleared = false

                val wall = System.currentTimeMillis()
                // An overrideUntil of 0 means no override, so this always enforces.
                if (wall >= ServiceBootstrap.overrideUntil) {
                    // Enforce against the foreground app, or the last known one.
                    val pkg = appMonitor.foregroundPackage ?: appMonitor.lastPackage
                    if (pkg != null) {
                        val d = policy.decideAccess(appMonitor.nowMillis(), pkg, BrowserDomains.resolveFromPackage(pkg))
                        syncLockState(pkg, d, scheduleChanged = false)
                        enforceDecision(pkg, d)
                        // A cleared rule, or an app that may run coming to the front, takes the
                        // screen down at once.
                        if (d !is SchedulePolicy && d !is BreakPolicy && blockedPackage != null) {
                            Log.i("WelleRen.Enforce", "action=dismiss_overlay outcome=${if (blockedPackage == pkg) "rule_removed" else "app_changed"} package=$blockedPackage")
                            appBlocker.dismissOverlay()
                            blockedPackage = null
                        }
                    } else {
                        syncLockState(null, null, scheduleChanged = false)
                        if (blockedPackage != null) {
                            Log.v("WelleRen.Enforce", "action=dismiss_overlay outcome=no_foreground_app")
                            appBlocker.dismissOverlay(); blockedPackage = null
                        }
                    }
                } else {
                    // This is dismissed on every override tick, not just once.
                    appBlocker.dismissOverlay(); blockedPackage = null  // override pauses lock audio too
                    lockController.setLocked("emergency_override", false)
                    PerformanceTracer.record("enforcement.tick", tickSample)
                    // The tick is recorded and the loop sleeps here because continue skips the
                    // shared record and sleep at the bottom.
                    delay(if (powerManager.isInteractive) 2000L else 30_000L)
                    continue
                }
            } catch (e: Exception) {
                // The imported CancellationException is the JVM type that coroutine cancellation
                // throws, so cancelling the loop still ends it. Every other error is logged, and
                // the loop keeps ticking.
                if (e is CancellationException) throw e  // never swallow teardown
                Log.e("WelleRen.Enforce", "action=enforcement_cycle outcome=error detail=${e.message}")
            }
            // The sample is recorded before sleeping, so the delay is not counted in the tick
            // cost.
            PerformanceTracer.record("enforcement.tick", tickSample)
            delay(if (powerManager.isInteractive) 2000L else 30_000L)
        }
    }

    // Acts on the access decision for the foreground package: records breaks, shows
    // blocks (logging each newly blocked package) and otherwise dismisses the
    // accessibility block content.
    private fun enforceDecision(pkg: String, decision: PolicyListener) {
        when (decision) {
            is BreakPolicy -> Lock.recordBreak(context, decision.session, System.currentTimeMillis())
            is SchedulePolicy -> {
                val block = decision.block
                // Read before enforceBlock and before blockedPackage is updated. The block screen
                // is re-sent every tick, but the activity events are logged only once per newly
                // blocked package.
                val wasBlocked = blockedPackage == pkg
                enforceBlock(pkg, block)
                if (!wasBlocked) {
                    val appName = try {
                        val packageManager = context.packageManager
                        val applicationInfo = packageManager.getApplicationInfo(pkg, 0)
                        packageManager.getApplicationLabel(applicationInfo).toString()
                    } catch (e: PackageManager.NameNotFoundException) {
                        // An uninstalled or unknown package is logged under its package name.
                        pkg
                    }
                    activityLogger.log(
                        "app_blocked",
                        mapOf("package_name" to pkg, "app_name" to appName, "reason" to block.reason.name),
                    )
                    activityLogger.log(
                        "rule_triggered",
                        mapOf("package_name" to pkg, "reason" to block.reason.name),
                    )
                }
                // Set after logging so the next tick for the same package counts as already
                // blocked.
                blockedPackage = pkg
            }
            else -> WelleRenAccessibilityService.instance?.let { svc -> svc.mainHandler.post { svc.dismissBlockingContent() } }
        }
    }
}
