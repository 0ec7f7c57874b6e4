package alarms

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.util.Log

/** Wake-up alarms on the elapsed-time clock, exact where the app may set exact alarms. */
object AlarmScheduler {
    /**
     * Sets [operation] to fire [delayMs] from now; with [allowWhileIdle] it also fires in doze.
     * Returns true when the alarm is exact, false when only an inexact one could be set.
     */
    fun schedule(context: Context, tag: String, name: String, delayMs: Long, operation: PendingIntent, allowWhileIdle: Boolean): Boolean {
        val am = context.getSystemService(AlarmManager::class.java)!!
        val at = SystemClock.elapsedRealtime() + delayMs
        val exact = Build.VERSION.SDK_INT < Build.VERSION_CODES.S || am.canScheduleExactAlarms()
        when {
            exact && allowWhileIdle -> am.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, at, operation)
            exact -> am.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, at, operation)
            allowWhileIdle -> am.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, at, operation)
            else -> am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, at, operation)
        }
        Log.i(tag, "action=alarm name=$name delay_ms=$delayMs exact=$exact")
        return exact
    }
}
