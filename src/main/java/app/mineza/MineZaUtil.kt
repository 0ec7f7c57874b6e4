package app.mineza

import android.content.Context
import android.util.Log
import com.welleren.service.AppListState
import com.welleren.service.RuleCache
import com.welleren.service.VpnOwnerStatus
import app.rules.RuleEntity
import schedule.days
import schedule.expiresAtMs
import schedule.hasSchedule
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime

object MineZaUtil {
    @Volatile
    var windowActive: Boolean = false

    /** Why the last VPN start was skipped or refused. */
    @Volatile
    var lastVpnError: String? = null

    /** The silence VPN's tunnel is established. */
    @Volatile
    var vpnUp: Boolean = false

    /** Run by the silence VPN when it is revoked. */
    @Volatile
    var ruleHook: MineZaCallbacks? = null

    @Volatile
    var stateListener: MineZaCallbacks? = null

    @Volatile
    var activeVpnLookup: (Context) -> VpnOwnerStatus? = { VpnOwnerStatus.of(it) }

    @Volatile
    var deviceOwnerCheck: MineZaCallbacks = MineZaCallbacks(0)

    @Volatile
    var otherVpnNotice: (Context, String?) -> Unit = { ctx, _ -> SilenceNotifier.instance.showOtherVpnNotice(ctx) }

    val vpnPrepare: MineZaCallbacks = MineZaCallbacks(7)

    /** End of the silence window that is active at [nowMs], capped by each rule's expiry; null when none is active. */
    fun activeWindowEnd(rules: List<RuleEntity>, nowMs: Long, zone: ZoneId): Long? {
        val time = ZonedDateTime.ofInstant(Instant.ofEpochMilli(nowMs), zone)
        val hourMinutes = time.hour * 60
        val minuteOfDay = time.minute + hourMinutes
        // DayOfWeek runs Monday=1..Sunday=7; % 7 makes Sunday 0 and Saturday 6.
        val dayOfWeek = time.dayOfWeek.value % 7
        val ends = ArrayList<Long>()
        for (rule in activeRules(rules, nowMs)) {
            val window = AppListState.scheduleWindow(rule)
            var end: Long? = null
            if (window != null) {
                val start = window.first.toInt()
                val stop = window.second.toInt()
                if (AppListState.isInWindow(start, stop, rule.days, minuteOfDay, dayOfWeek)) {
                    // An overnight window that started yesterday ends today.
                    var date: LocalDate = if (start > stop && minuteOfDay < start) {
                        time.toLocalDate().minusDays(1L)
                    } else {
                        time.toLocalDate()
                    }
                    if (start > stop) {
                        date = date.plusDays(1L)
                    }
                    val boundary = boundaryMs(date, stop, zone, nowMs)
                    val expiresAt = rule.expiresAtMs
                    // A null expiry leaves the window end uncapped.
                    end = Math.min(boundary, expiresAt ?: Long.MAX_VALUE)
                }
            }
            if (end != null) {
                ends.add(end)
            }
        }
        return ends.maxOrNull()
    }

    /** True when the VPN consent is in place; remembers that it was granted once. */
    fun isVpnConsentGranted(context: Context): Boolean {
        // VpnService.prepare returns null once consent is held. Any exception counts as not
        // granted.
        val granted = runCatching { vpnPrepare.invoke(context) == null }.getOrDefault(false)
        // The flag is only ever set here, never cleared, so it records that consent existed at
        // some point.
        if (granted && !context.applicationContext.getSharedPreferences("silence_vpn", Context.MODE_PRIVATE)
                .getBoolean("consent_granted_once", false)
        ) {
            context.applicationContext.getSharedPreferences("silence_vpn", Context.MODE_PRIVATE).edit()
                .putBoolean("consent_granted_once", true).apply()
        }
        return granted
    }

    /**
     * Epoch millis of [minuteOfDay] on [date]; a time inside a DST gap maps to the end of the gap,
     * an overlapping time already past [nowMs] to its later offset.
     */
    fun boundaryMs(date: LocalDate, minuteOfDay: Int, zone: ZoneId, nowMs: Long): Long {
        // 1440 and above map to midnight of the next day, e.g. 1440 on the 3rd gives the 4th at
        // 00:00.
        val time = LocalDateTime.of(
            if (minuteOfDay >= 1440) date.plusDays(1L) else date,
            if (minuteOfDay >= 1440) LocalTime.MIDNIGHT else LocalTime.of(minuteOfDay / 60, minuteOfDay % 60),
        )
        // Non-null only when the local time falls in a gap or an overlap.
        val transition = zone.rules.getTransition(time)
        if (transition != null && transition.isGap) {
            return transition.instant.toEpochMilli()
        }
        val zoned = ZonedDateTime.of(time, zone)
        // In an overlap, the earlier offset is used first. If that instant has already passed, the
        // later one is used, so a boundary in a repeated hour still lies ahead.
        return (if (zoned.toInstant().toEpochMilli() <= nowMs) zoned.withLaterOffsetAtOverlap() else zoned)
            .toInstant().toEpochMilli()
    }

    /** At window end, reports a foreign VPN that was up when the window started. */
    fun noticeOtherVpnAtWindowEnd(context: Context) {
        val ctx = context.applicationContext ?: context
        val prefs = ctx.getSharedPreferences("welleren_radio_silence_other_vpn", Context.MODE_PRIVATE)
        if (!prefs.getBoolean("seen", false)) {
            return
        }
        val owner = prefs.getString("pkg", null)
        // Cleared before the notice is posted, so a given record is reported at most once even if
        // posting throws.
        prefs.edit().clear().apply()
        Log.i("Famlock.OtherVpn", "action=window_end outcome=notice owner=$owner")
        runCatching { otherVpnNotice.invoke(ctx, owner) }.onFailure {
            Log.w("Famlock.OtherVpn", "action=window_end outcome=notice_failed detail=${it.message}")
        }
    }

    /** At window start, remembers a foreign VPN that is already up. */
    fun recordOtherVpnAtWindowStart(context: Context) {
        val ctx = context.applicationContext ?: context
        val prefs = ctx.getSharedPreferences("welleren_radio_silence_other_vpn", Context.MODE_PRIVATE)
        // A device owner records nothing, and the earlier record is left as it was.
        if (deviceOwnerCheck.invoke(ctx) as Boolean) {
            return
        }
        // A null status is treated as no foreign VPN.
        val status = activeVpnLookup.invoke(ctx) as VpnOwnerStatus?
        if (status != null && status.active && status.ownerPackage != ctx.packageName) {
            Log.i("Famlock.OtherVpn", "action=window_start outcome=other_vpn_up owner=${status.ownerPackage}")
            prefs.edit().putBoolean("seen", true).putString("pkg", status.ownerPackage).apply()
            return
        }
        // Drops a record left from an earlier window when no foreign VPN is up now.
        prefs.edit().clear().apply()
    }

    /** Enabled, scheduled rules that are not suspended at [nowMs]. */
    fun activeRules(rules: List<RuleEntity>, nowMs: Long): ArrayList<RuleEntity> {
        val result = ArrayList<RuleEntity>()
        for (rule in rules) {
            if (rule.enabled && rule.hasSchedule()) {
                if (!RuleCache.isSuspended(rule, nowMs)) {
                    result.add(rule)
                }
            }
        }
        return result
    }
}
