package app.mineza

import android.content.Context

/** Keeps the outcome of the last radio-silence reconcile in prefs welleren_radio_silence_status. */
object AutomationMonitor {
    @Volatile var contextSource: (() -> Context)? = null

    fun record(reason: String?, active: Boolean, vpnUp: Boolean, error: String?, exact: Boolean?) {
        val context = contextSource?.invoke() ?: return
        context.applicationContext.getSharedPreferences("welleren_radio_silence_status", Context.MODE_PRIVATE).edit()
            .putString("reason", reason).putBoolean("active", active).putBoolean("vpn_up", vpnUp)
            .putString("error", error).putString("alarm_exact", exact?.toString())
            .putLong("at_ms", MineZaController.clock()).apply()
    }
}
