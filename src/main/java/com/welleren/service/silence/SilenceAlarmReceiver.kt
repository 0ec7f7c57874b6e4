package com.welleren.service.silence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.mineza.MineZaController

/** The window-boundary alarm (com.welleren.RADIO_SILENCE_BOUNDARY): reconciles radio silence. */
class SilenceAlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ACTION_BOUNDARY) return
        val pending = goAsync()
        MineZaController.reconcileAsync(context, "alarm") { pending?.finish() }
    }

    companion object {
        const val ACTION_BOUNDARY = "com.welleren.RADIO_SILENCE_BOUNDARY"
    }
}
