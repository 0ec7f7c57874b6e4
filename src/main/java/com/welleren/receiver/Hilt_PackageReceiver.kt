package com.welleren.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.hilt.HiltApp

/**
 * Base of [PackageReceiver] in the shape Hilt generates: onReceive fills the @Inject fields from
 * the application's component; the subclass calls super.onReceive first.
 */
abstract class Hilt_PackageReceiver : BroadcastReceiver() {

    private var injected = false

    override fun onReceive(context: Context, intent: Intent) {
        if (injected) return
        injected = true
        val component = (context.applicationContext as HiltApp).component
        val receiver = this as PackageReceiver
        receiver.installedAppsReporter = component.installedAppsReporter.get()
        receiver.installApprovalEnforcer = component.installApprovalEnforcer.get()
        receiver.uninstallMissReporter = component.uninstallGuard.get()
        receiver.activityLogger = component.activityLogger.get()
        receiver.meteredDataPolicy = component.meteredDataPolicy.get()
    }
}
