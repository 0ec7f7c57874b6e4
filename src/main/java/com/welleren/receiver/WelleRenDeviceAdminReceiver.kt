package com.welleren.receiver

import android.app.admin.DeviceAdminReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.welleren.service.AppEntryPoint
import com.welleren.service.DeviceCommand
import com.welleren.service.DeviceOwnerPolicy
import dagger.hilt.android.EntryPointAccessors

/**
 * Device admin receiver for WelleRen.
 *
 * Notified by the system when the user grants or removes device admin
 * for WelleRen.
 */
class WelleRenDeviceAdminReceiver : DeviceAdminReceiver() {

    /**
     * Runs as soon as admin is granted, so policies apply without waiting for a reboot.
     */
    override fun onEnabled(context: Context, intent: Intent) {
        Log.i(TAG, "action=device_admin outcome=enabled")
        // Apply policies now that device admin is enabled
        DeviceOwnerPolicy.applyPolicies(context)
    }

    /**
     * Only records the event. Admin rights are already gone at this point, so no policy is
     * reapplied.
     */
    override fun onDisabled(context: Context, intent: Intent) {
        Log.w(TAG, "action=device_admin outcome=disabled")

        // Record that device admin was turned off. The receiver is not
        // injected, so the reporter comes from the Hilt entry point.
        val app = context.applicationContext
        val entryPoint = EntryPointAccessors.fromApplication(
            app,
            AppEntryPoint::class.java,
        )
        entryPoint.tamperReporter.get().recordProtectionOff(
            DeviceCommand.DEVICE_ADMIN_OFF,
        )
    }

    /**
     * The returned text is only shown in the system confirmation dialog. It cannot stop the user
     * from disabling admin.
     */
    override fun onDisableRequested(context: Context, intent: Intent): CharSequence {
        Log.w(TAG, "action=device_admin outcome=disable_requested")

        // Return a warning message that will be shown to the user
        // before they can disable WelleRen's device admin.
        return context.getString(com.welleren.R.string.device_admin_disable_warning)
    }

    companion object {
        private const val TAG = "WelleRenAdmin"
    }
}
