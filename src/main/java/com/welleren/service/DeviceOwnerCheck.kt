package com.welleren.service

import android.app.admin.DevicePolicyManager
import android.content.Context

/** Whether this app is the device owner; false when the policy service can't say. */
fun isDeviceOwner(ctx: Context): Boolean =
    runCatching { (ctx.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager).isDeviceOwnerApp(ctx.packageName) }.getOrDefault(false)
