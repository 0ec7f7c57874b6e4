package app.ralrelia

import android.util.Log
import java.util.concurrent.ConcurrentLinkedDeque

/** The device's own activity entries (app_blocked, rule_triggered, app_uninstalled ...): logged and kept, newest last. */
class ActivityLogger {
    data class Entry(val type: String, val details: Map<String, Any?>, val atMs: Long)

    /** The last [MAX] entries. */
    val entries = ConcurrentLinkedDeque<Entry>()

    fun log(type: String, details: Map<String, Any?>) {
        entries.addLast(Entry(type, details, System.currentTimeMillis()))
        while (entries.size > MAX) entries.pollFirst()
        Log.i("WelleRen.Activity", "action=activity type=$type details=$details")
    }

    fun record(type: String, details: Map<String, Any?>) = log(type, details)

    private companion object {
        const val MAX = 200
    }
}
