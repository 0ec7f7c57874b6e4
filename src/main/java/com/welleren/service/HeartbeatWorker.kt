package com.welleren.service

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.hilt.HiltApp

/**
 * One heartbeat: stamps "last_heartbeat_at", asks the server over the device socket for what
 * changed ("ping"), and with "resync_rules" syncs the rules from the server.
 */
class HeartbeatWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val component = (applicationContext as HiltApp).component
        component.prefs.get().edit().putLong("last_heartbeat_at", System.currentTimeMillis()).apply()
        component.webSocketClient.get().let { ws ->
            ws.connect()
            ws.messageChannel.tryEmit("ping")
        }
        if (inputData.getBoolean("resync_rules", false)) {
            // Rules from the server; without it, the stored ones are applied again.
            component.syncWorker.get().syncRulesOrApplyStored()
        }
        Log.i("WelleRen.HbWorker", "action=heartbeat outcome=sent")
        return Result.success()
    }
}
