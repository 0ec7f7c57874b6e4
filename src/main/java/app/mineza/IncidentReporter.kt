package app.mineza

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import com.welleren.R
import com.welleren.service.silence.SilenceConsentActivity

/**
 * Reports a radio-silence failure to the user once per error and [key] (a window or a rule set):
 * missing or revoked VPN consent posts the consent notice, an active hotspot the hotspot warning.
 */
open class IncidentReporter {
    open fun report(context: Context, error: String, key: String, affects: Boolean) {
        val ctx = context.applicationContext ?: context
        val prefs = ctx.getSharedPreferences("welleren_radio_silence_reports", Context.MODE_PRIVATE)
        if (prefs.getBoolean("$error|$key", false)) return
        prefs.edit().putBoolean("$error|$key", true).apply()
        Log.w("ExampleApp.MineZa", "action=report error=$error key=$key affects=$affects")
        when (error) {
            "no_consent" -> SilenceNotifier.instance.promptConsentIfNeeded(ctx)
            "vpn_blocked", "vpn_revoked" -> {
                val intent = Intent(ctx, SilenceConsentActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                SilenceNotifier.postNotice(ctx, SilenceNotifier.NOTIFY_ID_CONSENT, ctx.getString(R.string.silence_consent_title),
                    ctx.getString(R.string.silence_consent_text), PendingIntent.getActivity(ctx, SilenceNotifier.NOTIFY_ID_CONSENT,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
            }
            "hotspot_on" -> SilenceNotifier.instance.showHotspotWarning(ctx)
        }
    }
}
