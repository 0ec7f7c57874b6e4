/*
 * A single callable whose integer kind selects what it does; each branch casts its input to the
 * type it needs, so a wrong input type throws ClassCastException. Instances of fixed kinds sit in
 * fields such as MineZaUtil.deviceOwnerCheck (0), MineZaUtil.vpnPrepare (7) and
 * SilenceNotifier.alarmRevokeHandler (1). Kind 3 handles a revoke of the silence VPN under the
 * MineZaController lock: it ignores the echo of an own teardown, or else it restarts through
 * reconcile or stores the active window end as skipped. The other kinds wrap single platform or
 * app calls and return their result.
 */
package app.mineza

import android.app.PendingIntent
import android.content.Context
import android.net.VpnService
import android.os.ParcelFileDescriptor
import android.util.Log
import com.welleren.R
import com.welleren.service.DeviceOwnerPolicy
import com.welleren.service.ParentUnlockChecker
import com.welleren.service.silence.SilenceVpnService
import model.Item
import app.rules.RuleEntity
import schedule.days
import schedule.endMinute
import schedule.startMinute

class MineZaCallbacks(val kind: Int) : (Any?) -> Any? {
    /**
     * Any kind outside 0..7 reads the id of an Item.
     */
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> {
            val context = input as Context
            // Any exception from the device-owner check counts as not owner.
            runCatching { DeviceOwnerPolicy.isDeviceOwner(context) }
                .getOrDefault(false)
        }
        1 -> {
            val raw = input as Context
            val context = raw.applicationContext ?: raw
            val title = context.getString(R.string.silence_alarm_revoked_title)
            val text = context.getString(R.string.silence_alarm_revoked_text)
            val intent = SilenceNotifier.vpnSettingsIntent()
            // The notification id doubles as the request code, so FLAG_UPDATE_CURRENT reuses one
            // PendingIntent across posts; FLAG_IMMUTABLE is required from Android 12.
            val openIntent = PendingIntent.getActivity(
                context,
                SilenceNotifier.NOTIFY_ID_ALWAYS_ON,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            SilenceNotifier.postNotice(
                context,
                SilenceNotifier.NOTIFY_ID_ALWAYS_ON,
                title,
                text,
                openIntent,
                null,
            )
        }
        2 -> ParentUnlockChecker.isParentUnlocked(input as Context)
        3 -> {
            var context = input as Context
            // The teardown check and the restart-or-skip decision run under the
            // MineZaController monitor, so other code locking on it cannot interleave.
            synchronized(MineZaController) {
                context = context.applicationContext ?: context
                val nowMs = MineZaController.clock().toLong()
                // Example: a teardown at 10_000 and now at 13_000 give 3000, which is inside 0
                // until 5000, so the revoke is ignored; at 16_000, or with no teardown recorded
                // (0), the revoke is handled.
                val sinceTeardownMs = nowMs - MineZaController.lastOwnTeardownMs
                // A revoke right after our own teardown is the echo of that teardown.
                if (MineZaController.lastOwnTeardownMs > 0L && sinceTeardownMs in 0L until 5000L) {
                    Log.i(
                        "Famlock.MineZa",
                        "action=revoke outcome=own_teardown_ignored since_ms=$sinceTeardownMs",
                    )
                } else {
                    val zone = MineZaController.zoneProvider()
                    // A failing rule load falls back to a plain reconcile.
                    val rules = runCatching { MineZaController.loadRules(context) }.getOrNull()
                    if (rules == null) {
                        MineZaController.reconcile(context, "vpn_revoked")
                    } else {
                        val effective = MineZaController.filterSkipped(
                            rules,
                            MineZaController.consumeSkippedUntil(context, nowMs) > 0L,
                        )
                        // Null means no window is active now; a failing device-owner check counts
                        // as not owner, and either case ends in a plain reconcile.
                        val until = MineZaUtil.activeWindowEnd(effective, nowMs, zone)
                        if (until != null &&
                            !runCatching { MineZaUtil.deviceOwnerCheck(context) as Boolean }.getOrDefault(false)
                        ) {
                            // With a rule still active, the revoke is reported and the VPN is
                            // reconciled; otherwise the window end is stored as skipped_until_ms
                            // and reconcile gets the reason vpn_revoked_self.
                            if (MineZaController.hasActiveRule(effective, nowMs, zone)) {
                                Log.w("Famlock.MineZa", "action=revoke outcome=restart until=$until")
                                runCatching {
                                    MineZaController.getReporter(context)
                                        .report(context, "vpn_revoked", "w:$until", true)
                                }
                                MineZaController.reconcile(context, "vpn_revoked")
                            } else {
                                Log.i(
                                    "Famlock.MineZa",
                                    "action=revoke outcome=self_skipped_tonight until=$until",
                                )
                                context.applicationContext
                                    .getSharedPreferences("welleren_radio_silence_controller", Context.MODE_PRIVATE)
                                    .edit().putLong("skipped_until_ms", until).apply()
                                MineZaController.reconcile(context, "vpn_revoked_self")
                            }
                        } else {
                            MineZaController.reconcile(context, "vpn_revoked")
                        }
                    }
                }
            }
            // The branch yields Unit, because invoke must return a value.
            Unit
        }
        4 -> {
            // Joins the fields with '|'; for example, id 7, start 1320 and end 420 give
            // 7|<package>|<type>|<days>|1320|420.
            val rule = input as RuleEntity
            "${rule.id}|${rule.packageName}|${rule.ruleType}|" +
                "${rule.days}|${rule.startMinute}|${rule.endMinute}"
        }
        5 -> SilenceVpnService.createPlatformBuilder(input as VpnService)
        6 -> SilenceVpnService.createPlatformReaderStream(input as ParcelFileDescriptor)
        // prepare returns null when consent is already held, which is what isVpnConsentGranted
        // tests for.
        7 -> VpnService.prepare(input as Context)
        else -> (input as Item).id
    }
}
