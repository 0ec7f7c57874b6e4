/*
 * Restarts the WelleRen foreground service when the system reports that this app's own package was
 * replaced, and logs any other action as ignored.
 */
package com.welleren.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.welleren.service.WelleRenService

/**
 * BroadcastReceiver for MY_PACKAGE_REPLACED.
 *
 * Fires after WelleRen itself is upgraded and starts the foreground
 * service again.
 */
class PackageReplacedReceiver : BroadcastReceiver() {
    companion object {
        private const val TAG = "WelleRen.PkgReplace"
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Only MY_PACKAGE_REPLACED starts the service; any other action reaching this receiver is
        // logged at verbose level and dropped.
        if (intent.action != Intent.ACTION_MY_PACKAGE_REPLACED) {
            Log.v(TAG, "action=pkg_recv outcome=ignored intent=${intent.action}")
            return
        }

        // A failed start is caught and logged here, so the exception never leaves onReceive.
        try {
            context.startForegroundService(Intent(context, WelleRenService::class.java))
            Log.i(TAG, "action=pkg_recv outcome=service_started")
        } catch (e: Exception) {
            Log.e(TAG, "action=pkg_recv outcome=failed", e)
        }
    }
}
