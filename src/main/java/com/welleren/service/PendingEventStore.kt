package com.welleren.service

import android.content.Context
import android.content.SharedPreferences
import app.childwidget.PauseSnapshot
import org.json.JSONArray
import org.json.JSONObject

/**
 * Stored state in [prefs]: the self widget's state in the "widgets" prefs (as the widget's state
 * loader reads it), and the tamper events (action key, time) waiting to be posted.
 */
class PendingEventStore(private val prefs: SharedPreferences) {
    constructor(context: Context) : this(context.applicationContext.getSharedPreferences("widgets", Context.MODE_PRIVATE))

    fun loadPendingEvents(): List<Pair<String, Long>> {
        val array = runCatching { JSONArray(prefs.getString(PENDING_KEY, "[]")) }.getOrElse { JSONArray() }
        return (0 until array.length()).map { array.getJSONObject(it).let { o -> o.getString("key") to o.getLong("at_ms") } }
    }

    fun savePendingEvents(events: List<Pair<String, Long>>) {
        val array = JSONArray()
        events.forEach { array.put(JSONObject().put("key", it.first).put("at_ms", it.second)) }
        prefs.edit().putString(PENDING_KEY, array.toString()).apply()
    }

    @Synchronized
    fun removePendingEvent(atMs: Long, key: String) = savePendingEvents(loadPendingEvents() - (key to atMs))

    /** Stores the own rules' names by id and the running pause (removed when [pause] is null). */
    fun saveSelfState(names: Map<String, String>, pause: PauseSnapshot?) {
        val edit = prefs.edit().putString("self_names", JSONObject(names).toString())
        if (pause == null) {
            edit.remove("self_pause_until").remove("self_pause_ids")
        } else {
            edit.putLong("self_pause_until", pause.untilMs).putString("self_pause_ids", pause.ruleIds.joinToString(","))
        }
        edit.apply()
    }

    private companion object {
        const val PENDING_KEY = "tamper_protection_off_pending"
    }
}
