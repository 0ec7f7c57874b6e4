// Stand-in for Google Play services' location settings check (com.google.android.gms:
// play-services-location), which can't answer here: it asks the Play services app, which the JVM
// host lacks. It answers from the system's own location setting, with only the members the app
// calls.
package com.google.android.gms.location

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Priority {
    const val PRIORITY_HIGH_ACCURACY = 100
    const val PRIORITY_BALANCED_POWER_ACCURACY = 102
}

class LocationRequest private constructor(val priority: Int, val intervalMillis: Long) {
    class Builder(private val priority: Int, private val intervalMillis: Long) {
        fun build() = LocationRequest(priority, intervalMillis)
    }
}

class LocationSettingsRequest private constructor(val requests: List<LocationRequest>, val alwaysShow: Boolean) {
    class Builder {
        private val requests = mutableListOf<LocationRequest>()
        private var alwaysShow = false
        fun addLocationRequest(request: LocationRequest) = apply { requests += request }
        fun setAlwaysShow(show: Boolean) = apply { alwaysShow = show }
        fun build() = LocationSettingsRequest(requests.toList(), alwaysShow)
    }
}

class LocationSettingsResponse internal constructor()

class SettingsClient internal constructor(private val context: Context) {
    /**
     * Succeeds when the system location setting is on; otherwise fails with a resolvable error
     * whose resolution opens the system location settings.
     */
    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        if (manager?.isLocationEnabled == true) return Tasks.forResult(LocationSettingsResponse())
        val settings = PendingIntent.getActivity(
            context, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE,
        )
        return Tasks.forException(ResolvableApiException(Status(CommonStatusCodes.RESOLUTION_REQUIRED, "location is off", settings)))
    }
}

object LocationServices {
    @JvmStatic
    fun getSettingsClient(context: Context): SettingsClient = SettingsClient(context)
}
