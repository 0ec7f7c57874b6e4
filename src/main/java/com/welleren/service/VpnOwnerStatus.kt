package com.welleren.service

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

/** Whether a VPN network is up, and the package that owns it when the system says. */
class VpnOwnerStatus(val active: Boolean, val ownerPackage: String?) {
    companion object {
        fun of(context: Context): VpnOwnerStatus {
            val cm = context.getSystemService(ConnectivityManager::class.java)!!
            val vpn = cm.allNetworks.mapNotNull { cm.getNetworkCapabilities(it) }
                .firstOrNull { it.hasTransport(NetworkCapabilities.TRANSPORT_VPN) } ?: return VpnOwnerStatus(false, null)
            val owner = if (Build.VERSION.SDK_INT >= 29 && vpn.ownerUid > 0) context.packageManager.getNameForUid(vpn.ownerUid) else null
            return VpnOwnerStatus(true, owner)
        }
    }
}
