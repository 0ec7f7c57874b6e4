package state

import android.content.Context
import android.content.SharedPreferences

/** The stored connectivity lock (prefs "connectivity_lock"): mobile data locked, airplane mode locked. */
object ConnectivityLockPrefs {
    fun read(context: Context): Pair<Boolean, Boolean> {
        val prefs = context.applicationContext.getSharedPreferences("connectivity_lock", Context.MODE_PRIVATE)
        return prefs.getBoolean("mobile_data_locked", false) to prefs.getBoolean("airplane_locked", false)
    }
}

object LocationLockPrefs {
    fun read(context: Context): Boolean =
        context.applicationContext.getSharedPreferences("location_lock", Context.MODE_PRIVATE).getBoolean("location_locked", false)
}

object PowerOffLockPrefs {
    fun read(context: Context): Boolean =
        context.applicationContext.getSharedPreferences("power_off_lock", Context.MODE_PRIVATE).getBoolean("power_off_locked", false)
}

/** The connectivity baseline (prefs "connectivity_baseline"), noted afresh once re-armed. */
object BaselineGate {
    fun database(context: Context): SharedPreferences =
        context.applicationContext.getSharedPreferences("connectivity_baseline", Context.MODE_PRIVATE)

    fun rearm(context: Context) = database(context).edit().putBoolean("armed", true).apply()
}
