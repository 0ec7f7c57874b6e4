package app.mineza

import android.app.admin.DevicePolicyManager
import android.content.Context
import com.welleren.service.DeviceOwnerPolicy

/**
 * The device owner's radio lock for a silence window: this app's VPN becomes the always-on VPN in
 * lockdown, so no traffic passes outside it and no other VPN can take over. Without device owner
 * nothing is locked.
 */
class RadioController {
    /** True when the lock is in place. */
    fun apply(context: Context): Boolean {
        if (!DeviceOwnerPolicy.isDeviceOwner(context)) return false
        context.getSystemService(DevicePolicyManager::class.java)!!
            .setAlwaysOnVpnPackage(DeviceOwnerPolicy.getAdminComponent(context), context.packageName, true)
        return true
    }

    fun restore(context: Context) {
        if (!DeviceOwnerPolicy.isDeviceOwner(context) || DeviceOwnerPolicy.getAlwaysOnVpnPackage(context) != context.packageName) return
        context.getSystemService(DevicePolicyManager::class.java)!!
            .setAlwaysOnVpnPackage(DeviceOwnerPolicy.getAdminComponent(context), null, false)
    }
}
