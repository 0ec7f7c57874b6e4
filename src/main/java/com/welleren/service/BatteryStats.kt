package com.welleren.service

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager

/**
 * The battery's charge (percent) and charging state, read by [collect] from the system's sticky
 * battery broadcast; both stay null until a reading succeeds.
 */
class BatteryStats(private val context: Context) {
    @Volatile var levelPercent: Int? = null
        private set
    @Volatile var charging: Boolean? = null
        private set

    suspend fun collect() {
        val battery = context.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED)) ?: return
        val level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
        val scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
        if (level >= 0 && scale > 0) levelPercent = level * 100 / scale
        val status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1)
        charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
    }
}
