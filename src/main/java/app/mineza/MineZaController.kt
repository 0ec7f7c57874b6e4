/*
 * Decides on each reconcile whether a scheduled silence window is in force, then applies it
 * (silence VPN, radio controller, location pause, airplane allowance) or undoes all of it in
 * restoreRadios. reconcile and reconcileAsync serialize work through the object lock and a
 * single-thread executor, and both lead to applyReconcile. applyReconcile loads the cached rules,
 * drops skipped ones, computes the active window end, reports activation errors and schedules one
 * alarm for the next rule boundary or skip expiry. State is shared through volatile fields and the
 * welleren_radio_silence_controller preferences, where applied_until_ms marks an applied window.
 * On the main thread an unseeded rule cache defers the whole reconcile to the executor.
 */
package app.mineza

import alarms.AlarmScheduler
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.util.Log
import app.hilt.HiltApp
import com.welleren.service.AppListState
import com.welleren.service.DeviceOwnerPolicy
import com.welleren.service.RuleCache
import com.welleren.service.connectivity.AirplaneLock
import state.ConnectivityLockPrefs
import com.welleren.service.connectivity.ConnectivityState
import com.welleren.service.silence.SilenceAlarmReceiver
import com.welleren.service.silence.SilenceVpnService
import dagger.hilt.android.EntryPointAccessors
import app.di.AppComponent
import app.di.ErrorLogger
import kotlinx.coroutines.runBlocking
import schedule.SilenceRule
import schedule.airplaneReminder
import schedule.days
import schedule.mode
import schedule.radiosOff
import schedule.usesVpn
import schedule.validUntilMs
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object MineZaController {
    /**
     * Replaceable at runtime; every reconcile reads the current value, so these collaborators can
     * be swapped without touching the logic below.
     */
    @Volatile var clock: () -> Long = CurrentTimeReference.currentTimeSource
    @Volatile var zoneProvider: () -> ZoneId = { ZoneId.systemDefault() }
    /**
     * Invoked with the context in applyReconcile; a true result keeps an active window from being
     * applied, and a throw or a non-true result leaves it applied.
     */
    @Volatile var consentCheck: MineZaCallbacks = MineZaCallbacks(2)
    @Volatile var seeder: (Context) -> Unit = { platformSeed(it) }
    @Volatile var radioControl: SilenceNotifier = SilenceNotifier.instance
    @Volatile var alarmControl: SilenceNotifier = SilenceNotifier.instance
    @Volatile var airplaneControl: SilenceNotifier = SilenceNotifier.instance
    @Volatile var airplaneReconciler: (Context) -> Unit = { platformAirplaneReconcile(it) }
    @Volatile var reminderControl: SilenceNotifier = SilenceNotifier.instance
    /**
     * Installed into MineZaUtil.ruleHook at the start of each applyReconcile if a different
     * instance is there.
     */
    val ruleHook = MineZaCallbacks(3)
    /**
     * A single daemon thread runs queued reconciles one at a time in submission order, and it does
     * not keep the process's JVM alive.
     */
    val executor: ExecutorService = Executors.newSingleThreadExecutor { Thread(it, "MineZa").apply { isDaemon = true } }
    /**
     * radiosOff rules in one of these modes are never skippable, so a skip does not lift them.
     */
    val lockModes = setOf<String?>("strict", "locked")
    /**
     * VPN start errors that earn one retry once the radio controller reports the radios locked.
     */
    val blockingReasons = setOf<String?>("no_consent", "vpn_blocked")
    @Volatile var active: Boolean = false
    /**
     * Stamped by restoreRadios when it tears down an applied or apparently running VPN, and reset
     * to 0 just before each fresh VPN start attempt.
     */
    @Volatile var lastOwnTeardownMs: Long = 0
    @Volatile var nextBoundaryMs: Long? = null
    /**
     * Result of the last boundary alarm scheduling; null when no alarm was set, when scheduling
     * threw, or after logout.
     */
    @Volatile var alarmScheduled: Boolean? = null

    /**
     * True only while the stored allowance end lies after nowMs; a missing key reads as 0 and a
     * failed read as false.
     */
    fun isAirplaneAllowed(ctx: Context, nowMs: Long): Boolean =
        runCatching {
            ctx.applicationContext.getSharedPreferences("welleren_radio_silence_controller", Context.MODE_PRIVATE)
                .getLong("airplane_allowed_until_ms", 0L) > nowMs
        }.getOrDefault(false)

    /**
     * Returns null instead of throwing when the Hilt entry point cannot be obtained, logging only
     * the exception class name.
     */
    fun getEntryPoint(context: Context): MineZaEntryPoint? {
        val result = runCatching { EntryPointAccessors.fromApplication(context, MineZaEntryPoint::class.java) }
        result.exceptionOrNull()?.let {
            Log.w("ExampleApp.MineZa", "action=entry_point outcome=unavailable detail=" + it.javaClass.simpleName)
        }
        return result.getOrNull()
    }

    /**
     * When a skip is in force, drops enabled rules that isSkippable accepts; disabled rules and
     * lock-mode rules stay in the list.
     */
    fun filterSkipped(rules: List<SilenceRule>, skipping: Boolean): List<SilenceRule> =
        if (skipping) rules.filterNot { it.enabled && isSkippable(it) } else rules

    /**
     * Falls back to SilenceNotifier.REPORTER when no entry point is available, so callers always
     * get a reporter.
     */
    fun getReporter(context: Context): IncidentReporter {
        val entryPoint = getEntryPoint(context)
        val reporter: IncidentReporter? =
            if (entryPoint != null) (entryPoint as AppComponent).incidentReporterProvider.get() else null
        return reporter ?: SilenceNotifier.REPORTER
    }

    /**
     * Checks each rule on its own, so the result is true only if some non-skippable rule has a
     * window open at nowMs.
     */
    fun hasActiveRule(rules: List<SilenceRule>, nowMs: Long, zone: ZoneId): Boolean =
        rules.any { !isSkippable(it) && MineZaUtil.activeWindowEnd(listOf(it), nowMs, zone) != null }

    fun isSkippable(rule: SilenceRule): Boolean = rule.radiosOff && rule.mode !in lockModes

    /**
     * Runs reconcile on the executor thread with the application context; done runs even if
     * reconcile throws.
     */
    fun reconcileAsync(ctx: Context, reason: String?, done: () -> Unit) {
        val appContext = ctx.applicationContext ?: ctx
        executor.execute { try { reconcile(appContext, reason) } finally { done() } }
    }

    fun reconcile(ctx: Context, reason: String?) {
        synchronized(this) {
            val appContext = ctx.applicationContext ?: ctx
            // On the main thread an unseeded cache cannot be seeded here, since seeding blocks.
            // The work is handed to the executor, where loadRules seeds first.
            if (RuleCache.seededAtMs == 0L && Looper.myLooper() == Looper.getMainLooper()) {
                Log.i("ExampleApp.MineZa", "action=reconcile reason=$reason outcome=deferred_unseeded")
                reconcileAsync(appContext, reason) {}
                return
            }
            // Any failure while applying falls back to a full teardown and marks the controller
            // inactive, so a half-applied window is not left running.
            runCatching { applyReconcile(appContext, reason) }.onFailure { t ->
                Log.w("ExampleApp.MineZa", "action=reconcile outcome=failed reason=$reason detail=${t.javaClass.simpleName}: ${t.message}")
                restoreRadios(appContext)
                active = false
            }
        }
    }

    fun applyReconcile(context: Context, reason: String?) {
        if (MineZaUtil.ruleHook !== ruleHook) {
            MineZaUtil.ruleHook = ruleHook
        }
        // Lets AutomationMonitor reach the context of the reconcile currently running.
        AutomationMonitor.contextSource = { context }
        val nowMs = (clock() as Number).toLong()
        val zone = zoneProvider()
        val rules = loadRules(context)
        // Unknown rules mean nothing can be proven active, so everything is restored and the
        // outcome recorded as rules_unknown.
        if (rules == null) {
            restoreRadios(context)
            active = false
            AutomationMonitor.record("$reason:rules_unknown", false, MineZaUtil.vpnUp, MineZaUtil.lastVpnError, null)
            Log.i("ExampleApp.MineZa", "action=reconcile reason=$reason outcome=rules_unknown")
            return
        }
        // A positive result is a skip end still in the future; 0 means no skip or one that has
        // just expired.
        val skippedUntil = consumeSkippedUntil(context, nowMs)
        val consented = filterSkipped(rules, skippedUntil > 0L)
        val untilMs = MineZaUtil.activeWindowEnd(consented, nowMs, zone)
        // The consent check runs only when a window is open; otherwise unlocked stays false
        // without calling it.
        val unlocked: Boolean = untilMs != null && runCatching {
            consentCheck(context) as Boolean
        }.getOrDefault(false)
        val blocked = untilMs != null && !unlocked
        var exact: Boolean? = null
        if (blocked) {
            // Airplane mode is allowed until the end of the active window of rules that leave
            // radios on, but only when the VPN can be started.
            var airplaneWindowUntil: Long? = MineZaUtil.activeWindowEnd(consented.filter { !it.radiosOff }, nowMs, zone)
            if (airplaneWindowUntil != null) {
                if (!runCatching { airplaneControl.canStartVpn(context) }.getOrDefault(false)) {
                    airplaneWindowUntil = null
                }
            }
            // True when an open window belongs to a rule that turns radios off and asks for the
            // airplane reminder.
            val hotspot = MineZaUtil.activeWindowEnd(consented.filter { it.radiosOff && it.airplaneReminder }, nowMs, zone) != null
            val vpnUntil = untilMs!!
            val affects = hasActiveRule(consented, nowMs, zone)
            val preferences = context.applicationContext.getSharedPreferences("welleren_radio_silence_controller", Context.MODE_PRIVATE)
            val previousUntil = preferences.getLong("applied_until_ms", 0L)
            // A changed window end marks a new or moved window. Old errors are cleared, the new
            // end is stored, any other VPN is recorded, and the airplane warning is shown at most
            // once.
            if (previousUntil != vpnUntil) {
                MineZaUtil.lastVpnError = null
                preferences.edit().putLong("applied_until_ms", vpnUntil).apply()
                if (!MineZaUtil.vpnUp) runCatching { MineZaUtil.recordOtherVpnAtWindowStart(context) }
                runCatching {
                    val warned = preferences.getBoolean("airplane_reminder", false)
                    if (hotspot && !warned) {
                        preferences.edit().putBoolean("airplane_reminder", true).apply()
                        // The airplane_reminder flag is set even when airplane mode is already on,
                        // so no warning appears later in the same window; restoreRadios clears it.
                        if (!airplaneControl.isAirplaneModeOn(context)) reminderControl.showAirplaneWarning(context)
                    }
                }.exceptionOrNull()?.let {
                    ErrorLogger.log("action=airplane_reminder outcome=failed detail=", it.message, "ExampleApp.MineZa")
                }
            }
            val activationErrors = linkedSetOf<String>()
            val vpnApplied: Boolean
            val vpnError: String?
            if (MineZaUtil.vpnUp && context.applicationContext.getSharedPreferences("silence_vpn", Context.MODE_PRIVATE)
                    .getLong("until_ms", 0L) == vpnUntil) {
                vpnError = null
                vpnApplied = true
            } else {
                // Reached only when the VPN is not serving this window, so an error left from an
                // earlier attempt at the same end is reported again.
                MineZaUtil.lastVpnError?.let { activationErrors.add(it) }
                lastOwnTeardownMs = 0L
                vpnApplied = radioControl.startSilenceVpn(context, vpnUntil)
                vpnError = if (!vpnApplied) MineZaUtil.lastVpnError else null
            }
            val radiosResult = runCatching {
                val entryPoint = getEntryPoint(context)
                // False when there is no entry point; the controller's apply result otherwise, and
                // false if it throws.
                entryPoint != null && (entryPoint as AppComponent).radioControllerProvider.get().apply(context)
            }
            radiosResult.exceptionOrNull()?.let {
                ErrorLogger.log("action=radios_apply outcome=failed detail=", it.message, "ExampleApp.MineZa")
            }
            val locked = radiosResult.getOrDefault(false)
            if (!vpnApplied) {
                // Retry once with the radios off when the VPN failed for a recoverable reason.
                if (locked && vpnError in blockingReasons) {
                    Log.i("ExampleApp.MineZa", "action=vpn_start outcome=retry_after_radios error=$vpnError")
                    MineZaUtil.lastVpnError = null
                    if (!radioControl.startSilenceVpn(context, vpnUntil)) {
                        MineZaUtil.lastVpnError?.let { activationErrors.add(it) }
                    }
                } else if (vpnError != null) {
                    activationErrors.add(vpnError)
                }
            }
            // With radios not locked and a non-skippable rule active, an enabled hotspot is
            // reported as hotspot_on.
            if (!locked && affects) {
                if (runCatching { airplaneControl.isHotspotEnabled(context) }.getOrDefault(false)) activationErrors += "hotspot_on"
            }
            if (activationErrors.isNotEmpty()) {
                val reporter = getReporter(context)
                // The linked set drops duplicate errors and keeps their order. Each report carries
                // the key w:<window end> and runs in its own runCatching, so one failing report
                // does not stop the rest.
                activationErrors.forEach { error -> runCatching { reporter.report(context, error, "w:$vpnUntil", affects) } }
            }
            runCatching {
                val entryPoint = getEntryPoint(context)
                val pauser: LocationPauser? =
                    if (entryPoint != null) (entryPoint as AppComponent).locationPauserProvider.get() else null
                (pauser ?: SilenceNotifier.LOCATION).setPaused(context, true)
            }.exceptionOrNull()?.let {
                ErrorLogger.log("action=location_pause outcome=failed detail=", it.message, "ExampleApp.MineZa")
            }
            // Passes null when no radios-on window applies or the VPN cannot start, which
            // withdraws any allowance.
            updateAirplaneAllowance(context, airplaneWindowUntil)
        } else restoreRadios(context)
        active = blocked
        // With no window open now, checks ahead whether enabled, unsuspended VPN rules would fail
        // to start when their window arrives.
        if (untilMs == null) {
            val collidingRules = rules.filterTo(ArrayList()) { it.usesVpn && it.enabled && !RuleCache.isSuspended(it, nowMs) }
            if (collidingRules.isNotEmpty() && !runCatching { airplaneControl.canStartVpn(context) }.getOrDefault(false)) {
                val consentGranted = runCatching {
                    context.applicationContext.getSharedPreferences("silence_vpn", Context.MODE_PRIVATE)
                        .getBoolean("consent_granted_once", false)
                }.getOrDefault(true)
                val error: String? = if (!consentGranted) "no_consent" else {
                    val otherVpn = runCatching {
                        val vpnPackage = DeviceOwnerPolicy.getAlwaysOnVpnPackage(context)
                            ?: runCatching { Settings.Secure.getString(context.contentResolver, "always_on_vpn_app") }.getOrNull()
                        // Only a non-blank always-on VPN package other than this app counts as a
                        // competing VPN.
                        if (vpnPackage == null || vpnPackage.isBlank() || vpnPackage == context.packageName) null else vpnPackage
                    }.getOrNull()
                    // If consent was granted and no other always-on VPN is found, no collision is
                    // reported.
                    if (otherVpn == null) null else "vpn_blocked"
                }
                if (error != null) {
                    val affects = collidingRules.any { !isSkippable(it) }
                    Log.i("ExampleApp.MineZa", "action=check_before_window outcome=collision reason=$error forced=$affects")
                    // Keyed by a hash of the colliding rules, so the same rule set always produces
                    // the same key.
                    runCatching { getReporter(context).report(context, error, "r:" + hashRules(collidingRules), affects) }
                }
            }
        }
        // A failing canStartVpn counts as startable here, so the notice is posted only on an
        // explicit false.
        if (!blocked && !runCatching { airplaneControl.canStartVpn(context) }.getOrDefault(true)) {
            val ownAlwaysOn = runCatching {
                runCatching { Settings.Secure.getString(context.contentResolver, "always_on_vpn_app") }.getOrNull() == context.packageName
            }.getOrDefault(false)
            // Posted only when this app itself is the always-on VPN.
            if (ownAlwaysOn) runCatching { SilenceNotifier.instance.postOwnAlwaysOnNotice(context, nowMs, zone, "settings") }
        }

        val reviewToday = ZonedDateTime.ofInstant(Instant.ofEpochMilli(nowMs), zone).toLocalDate()
        // Boundaries later than eight days ahead are ignored.
        val scanUntil = Duration.ofDays(8L).toMillis() + nowMs
        var next: Long? = null
        for (rule in MineZaUtil.activeRules(rules, nowMs)) {
            // Rules without a schedule window, or with equal start and end minutes, add no
            // boundaries.
            val (startMinute, endMinute) = AppListState.scheduleWindow(rule) ?: continue
            if (startMinute == endMinute) continue
            val exceptionUntil = rule.validUntilMs ?: Long.MAX_VALUE
            // Covers yesterday through eight days ahead. Yesterday is included so an overnight
            // window that began yesterday still yields today's end.
            for (offset in -1L until 9L) {
                var day = reviewToday.plusDays(offset)
                // dayOfWeek.value % 7 maps Sunday (7) to index 0 and Monday (1) to index 1. The
                // day filter tests only the day the window starts.
                val dayCode = AppListState.dayCodes[day.dayOfWeek.value % 7]
                val days = rule.days
                if (days != null && !days.contains(dayCode)) continue
                val start = MineZaUtil.boundaryMs(day, startMinute, zone, nowMs)
                if (start >= exceptionUntil) continue
                // For an overnight window such as 1320 to 360 (22:00 to 06:00), the end falls on
                // the next day.
                if (startMinute > endMinute) day = day.plusDays(1L)
                // The end is clamped to validUntilMs, so an expiring rule ends there instead of at
                // its scheduled end.
                val boundaries = longArrayOf(start, minOf(MineZaUtil.boundaryMs(day, endMinute, zone, nowMs), exceptionUntil))
                for (boundary in boundaries) {
                    // Keeps the earliest boundary strictly after nowMs. Example: at Tuesday 23:00
                    // with a 22:00 to 06:00 rule, the candidate is Wednesday 06:00.
                    if (boundary > nowMs && boundary <= scanUntil && (next == null || boundary < next)) next = boundary
                }
            }
        }
        // The alarm targets whichever comes first, the next rule boundary or the end of a skip
        // still in force.
        val horizon = listOfNotNull(next, if (skippedUntil <= nowMs) null else skippedUntil).minOrNull()
        if (horizon != null) {
            val alarmResult = runCatching {
                // Fires one second after the boundary, so the reconcile it triggers sees the
                // boundary as passed. Past horizons are clamped to zero delay.
                val delayMs = horizon - nowMs + 1000L
                val intent = Intent(context, SilenceAlarmReceiver::class.java)
                    .setAction("com.welleren.RADIO_SILENCE_BOUNDARY")
                // A fixed request code and action with FLAG_UPDATE_CURRENT make each schedule
                // replace the previous boundary alarm instead of adding another.
                val broadcast = PendingIntent.getBroadcast(context, 1381189964, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                AlarmScheduler.schedule(context, "ExampleApp.MineZa", "radio_silence", delayMs.coerceAtLeast(0L), broadcast!!, true)
            }
            alarmResult.exceptionOrNull()?.let {
                ErrorLogger.log("action=alarm outcome=failed detail=", it.message, "ExampleApp.MineZa")
            }
            exact = alarmResult.getOrNull()
        } else {
            // With no boundary ahead, any pending boundary alarm is cancelled.
            runCatching { alarmControl.cancelBoundaryAlarm(context) }
        }
        nextBoundaryMs = horizon
        alarmScheduled = exact
        AutomationMonitor.record(reason, blocked, MineZaUtil.vpnUp, MineZaUtil.lastVpnError, exact)
        Log.i("ExampleApp.MineZa", "action=reconcile reason=$reason active=$blocked until=$untilMs unlocked=$unlocked skipped_until=$skippedUntil next=$horizon exact=$exact vpn_up=${MineZaUtil.vpnUp} error=${MineZaUtil.lastVpnError}")
    }

    fun hashRules(rules: ArrayList<SilenceRule>): String =
        rules.sortedBy { it.id }.joinToString(";") { MineZaCallbacks(4)(it) as String }.hashCode().toUInt().toString(16)

    fun loadRules(context: Context): List<SilenceRule>? {
        // Seeding runs only off the main thread. On the main thread an unseeded cache returns null
        // and the caller defers.
        if (RuleCache.seededAtMs == 0L && Looper.myLooper() != Looper.getMainLooper()) {
            runCatching { seeder.invoke(context) }.exceptionOrNull()?.let {
                ErrorLogger.log("action=seed outcome=failed detail=", it.message, "ExampleApp.MineZa")
            }
        }
        return if (RuleCache.seededAtMs == 0L) null else RuleCache.rules
    }

    /** Loads the rule cache from the cached_rules table (background threads only). */
    fun platformSeed(context: Context) {
        // runBlocking waits for the seed, which is why callers keep it off the main thread.
        runBlocking { RuleCache.seed((context.applicationContext as HiltApp).component.ruleDao.get()) }
    }

    /** Re-applies the airplane lock from the stored lock state, so a changed allowance takes effect. */
    fun platformAirplaneReconcile(context: Context) {
        // The stored mobile and airplane lock flags are re-applied without first-apply handling.
        val (mobileLocked, airplaneLocked) = ConnectivityLockPrefs.read(context)
        AirplaneLock.reconcile(context, ConnectivityState(mobileLocked, airplaneLocked), firstApply = false)
    }

    fun updateAirplaneAllowance(context: Context, untilMs: Long?) {
        runCatching {
            val preferences = context.applicationContext.getSharedPreferences("welleren_radio_silence_controller", Context.MODE_PRIVATE)
            val storedUntil = preferences.getLong("airplane_allowed_until_ms", 0L)
            // A stored value of 0 or less means no allowance.
            val currentUntil = if (storedUntil <= 0L) null else storedUntil
            val pending = preferences.getBoolean("airplane_reconcile_pending", false)
            // Skips work when the allowance is unchanged and no earlier reconcile is still
            // pending.
            if (currentUntil == untilMs && !pending) {
                return
            }
            val editor = preferences.edit()
            if (untilMs == null) {
                editor.remove("airplane_allowed_until_ms")
            } else {
                editor.putLong("airplane_allowed_until_ms", untilMs)
            }
            // The new value and the pending flag are committed synchronously before the reconciler
            // runs. If it throws, the flag stays set and the next call retries even with an
            // unchanged value.
            editor.putBoolean("airplane_reconcile_pending", true).commit()
            Log.i("ExampleApp.MineZa", "action=airplane_allowance until=$untilMs retry=$pending")
            airplaneReconciler.invoke(context)
            // Cleared only after the reconciler returned normally.
            preferences.edit().remove("airplane_reconcile_pending").commit()
        }.exceptionOrNull()?.let {
            ErrorLogger.log("action=airplane_allowance outcome=failed detail=", it.message, "ExampleApp.MineZa")
        }
    }

    fun consumeSkippedUntil(context: Context, nowMs: Long): Long {
        val preferences = context.applicationContext.getSharedPreferences("welleren_radio_silence_controller", Context.MODE_PRIVATE)
        val skippedUntil = preferences.getLong("skipped_until_ms", 0L)
        // Example: a stored 1000 with nowMs 2000 is removed and 0 returned; a stored 5000 is
        // returned as is; an absent key returns 0.
        if (skippedUntil in 1L..nowMs) {
            preferences.edit().remove("skipped_until_ms").apply()
            return 0L
        }
        return skippedUntil
    }

    fun restoreRadios(context: Context) {
        // Read before anything is removed; every wasApplied branch below uses this snapshot.
        val wasApplied = runCatching {
            context.applicationContext.getSharedPreferences("welleren_radio_silence_controller", Context.MODE_PRIVATE)
                .contains("applied_until_ms")
        }.getOrDefault(false)
        // lastOwnTeardownMs is stamped only when a window was applied or the VPN looked active.
        if (!wasApplied) {
            val vpnActive = runCatching {
                MineZaUtil.vpnUp || context.applicationContext.getSharedPreferences("silence_vpn", Context.MODE_PRIVATE)
                    .getLong("until_ms", 0L) > 0L
            }.getOrDefault(false)
            if (vpnActive) {
                lastOwnTeardownMs = (clock() as Number).toLong()
            }
        } else {
            lastOwnTeardownMs = (clock() as Number).toLong()
        }
        // Withdraws the airplane allowance before radios and VPN are restored.
        updateAirplaneAllowance(context, null)
        runCatching {
            val entryPoint = getEntryPoint(context)
            if (entryPoint != null) {
                (entryPoint as AppComponent).radioControllerProvider.get().restore(context)
            }
        }.exceptionOrNull()?.let {
            ErrorLogger.log("action=radios_restore outcome=failed detail=", it.message, "ExampleApp.MineZa")
        }
        // Each teardown step runs in its own runCatching, so a failure is logged and the remaining
        // steps still run.
        runCatching { radioControl.stopSilenceVpn(context) }.exceptionOrNull()?.let {
            ErrorLogger.log("action=vpn_stop outcome=failed detail=", it.message, "ExampleApp.MineZa")
        }
        if (wasApplied) {
            runCatching {
                // Removing applied_until_ms marks the window as no longer applied, and ended_at_ms
                // records the teardown time.
                context.applicationContext.getSharedPreferences("welleren_radio_silence_controller", Context.MODE_PRIVATE).edit()
                    .remove("applied_until_ms").putLong("ended_at_ms", (clock() as Number).toLong()).apply()
            }
        }
        runCatching {
            val entryPoint = getEntryPoint(context)
            val pauser: LocationPauser? =
                if (entryPoint != null) (entryPoint as AppComponent).locationPauserProvider.get() else null
            (pauser ?: SilenceNotifier.LOCATION).setPaused(context, false)
        }.exceptionOrNull()?.let {
            ErrorLogger.log("action=location_resume outcome=failed detail=", it.message, "ExampleApp.MineZa")
        }
        if (wasApplied) {
            runCatching { MineZaUtil.noticeOtherVpnAtWindowEnd(context) }
        }
        if (wasApplied) {
            runCatching {
                val preferences = context.applicationContext.getSharedPreferences("welleren_radio_silence_controller", Context.MODE_PRIVATE)
                // The end reminder is shown only if a warning was flagged in this window and
                // airplane mode is still on.
                if (preferences.getBoolean("airplane_reminder", false)) {
                    preferences.edit().remove("airplane_reminder").apply()
                    SilenceNotifier.instance.cancelNotification(context, SilenceNotifier.NOTIFY_ID_AIRPLANE_WARNING)
                    if (airplaneControl.isAirplaneModeOn(context)) {
                        reminderControl.showEndReminder(context)
                    }
                }
            }.exceptionOrNull()?.let {
                ErrorLogger.log("action=airplane_reminder_end outcome=failed detail=", it.message, "ExampleApp.MineZa")
            }
        }
        if (wasApplied) {
            runCatching { WindowEndHandler.onEnded(context) }
        }
    }

    /**
     * True only while the stored applied window end lies after nowMs; a missing key or failed read
     * gives false.
     */
    fun isSilenceApplied(ctx: Context, nowMs: Long): Boolean =
        runCatching {
            ctx.applicationContext.getSharedPreferences("welleren_radio_silence_controller", Context.MODE_PRIVATE)
                .getLong("applied_until_ms", 0L) > nowMs
        }.getOrDefault(false)

    /**
     * Holds the same lock as reconcile, so no reconcile runs concurrently with the logout
     * teardown.
     */
    fun onLogout(context: Context) = synchronized(this) {
        val appContext = context.applicationContext ?: context
        runCatching {
            (appContext.applicationContext ?: appContext).getSharedPreferences("welleren_radio_silence_other_vpn", Context.MODE_PRIVATE).edit().clear().apply()
        }
        runCatching {
            (appContext.applicationContext ?: appContext).getSharedPreferences("welleren_radio_silence_own_always_on", Context.MODE_PRIVATE).edit().clear().apply()
        }
        // Runs before the controller preferences are cleared, because restoreRadios reads
        // applied_until_ms to decide its window-end steps.
        restoreRadios(appContext)
        active = false
        runCatching { alarmControl.cancelBoundaryAlarm(appContext) }
        nextBoundaryMs = null
        alarmScheduled = null
        // Clears every controller key, including skip, allowance and reminder state, so the next
        // session starts fresh.
        appContext.applicationContext.getSharedPreferences("welleren_radio_silence_controller", Context.MODE_PRIVATE).edit().clear().apply()
        runCatching {
            appContext.getSharedPreferences("welleren_radio_silence_reports", Context.MODE_PRIVATE).edit().clear().apply()
        }
        runCatching {
            SilenceNotifier.instance.cancelNotification(appContext, SilenceNotifier.NOTIFY_ID_CONSENT)
            SilenceNotifier.instance.cancelNotification(appContext, SilenceNotifier.NOTIFY_ID_OTHER_VPN)
            SilenceNotifier.instance.cancelNotification(appContext, SilenceVpnService.NOTIFY_ID)
            SilenceNotifier.instance.cancelNotification(appContext, SilenceNotifier.NOTIFY_ID_ALWAYS_ON)
            SilenceNotifier.instance.cancelNotification(appContext, SilenceNotifier.NOTIFY_ID_AIRPLANE_WARNING)
            SilenceNotifier.instance.cancelNotification(appContext, SilenceNotifier.NOTIFY_ID_HOTSPOT_WARNING)
        }
        AutomationMonitor.record("logout", false, MineZaUtil.vpnUp, MineZaUtil.lastVpnError, null)
        Log.i("ExampleApp.MineZa", "action=teardown reason=logout")
    }
}
