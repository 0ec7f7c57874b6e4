package com.welleren.service.connectivity

import android.content.Context
import android.provider.Settings

// What a snapshot holds is told by no line: written plainly as the two radios the locks cover.
/** The radios at one moment: airplane mode and mobile data on or off. */
data class RadioSnapshot(val airplaneOn: Boolean, val mobileDataOn: Boolean)

/** Reads the radios' state from the global settings. */
class ConnectivityRadio(private val context: Context) {
    fun currentSnapshot(): RadioSnapshot {
        val resolver = context.contentResolver
        return RadioSnapshot(
            Settings.Global.getInt(resolver, Settings.Global.AIRPLANE_MODE_ON, 0) == 1,
            Settings.Global.getInt(resolver, "mobile_data", 1) == 1,
        )
    }
}
