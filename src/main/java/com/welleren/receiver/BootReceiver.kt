package com.welleren.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.welleren.service.DeviceOwnerPolicy
import com.welleren.service.WelleRenService
import com.welleren.service.ParentUnlockChecker
import com.welleren.service.ServiceBootstrap
import com.welleren.service.connectivity.AirplaneLock
import com.welleren.service.connectivity.ConnectivityState
import device.ConnectivityProbe
import app.mineza.MineZaController

/**
 * WelleRen Boot Receiver
 *
 * Receives BOOT_COMPLETED, QUICKBOOT_POWERON, and HTC-specific quickboot
 * intents to start the WelleRen service when the device starts.
 *
 * Protection state is reconciled before the service is started, so it runs
 * even if the service start fails.
 *
 * Uses `goAsync()` so the broadcast stays alive until the Radio Silence
 * reconcile has finished.
 */
class BootReceiver : BroadcastReceiver() {
    companion object {
        private const val TAG = "WelleRen.Boot"
    }

    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        // Any action outside these three boot broadcasts returns before any policy, connectivity
        // or service work runs.
        if (action !in setOf(
                Intent.ACTION_BOOT_COMPLETED,
                "android.intent.action.QUICKBOOT_POWERON",
                "com.htc.intent.action.QUICKBOOT_POWERON",
            )
        ) {
            Log.v(TAG, "action=boot_recv outcome=ignored intent=$action")
            return
        }

        // 1. Reconcile protection state first, on the main thread, before the
        //    service start below.
        DeviceOwnerPolicy.applyPolicies(context)
        // The probe's pair is passed to ConnectivityState by position, so its order must match the
        // constructor's parameters.
        val probed = ConnectivityProbe.read(context)
        AirplaneLock.reconcile(context, ConnectivityState(probed.first, probed.second), firstApply = true)

        // 2. A parent unlock that was still waiting for its relock when the
        //    device rebooted is recovered now.
        if (!ParentUnlockChecker.isParentUnlocked(context) &&
            context.applicationContext
                .getSharedPreferences("welleren_parent_unlock", Context.MODE_PRIVATE)
                .getBoolean("relock_pending", false)
        ) {
            // Recovery runs only when no unlock is active but a relock was still pending, which is
            // the state a reboot mid-unlock leaves behind.
            ServiceBootstrap.recoverParentUnlock(context)
        }

        // 3. Radio Silence reconcile, async. The pending result is finished
        //    once the reconcile completes.
        val pending = goAsync()
        MineZaController.reconcileAsync(context, "boot") {
            // This callback is the only place the pending result is finished, so the broadcast is
            // held until the reconcile calls back.
            pending?.finish()
        }

        // 4. Now start the service. If it throws, the reconcile above has
        //    already been done.
        try {
            // A failed start is logged but not retried.
            context.startForegroundService(Intent(context, WelleRenService::class.java))
            Log.i(TAG, "action=boot_recv outcome=service_started intent=$action")
        } catch (e: Exception) {
            Log.e(TAG, "action=boot_recv outcome=failed intent=$action", e)
        }
    }
}
