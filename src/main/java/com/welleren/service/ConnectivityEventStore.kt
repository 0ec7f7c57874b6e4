package com.welleren.service

import android.content.SharedPreferences
import com.welleren.service.connectivity.PendingEvent
import org.json.JSONArray
import org.json.JSONObject

/** The queue of connectivity events not yet posted, kept in [prefs] as JSON. */
class ConnectivityEventStore(private val prefs: SharedPreferences) {

    fun loadEvents(): List<PendingEvent> {
        val array = runCatching { JSONArray(prefs.getString(KEY, "[]")) }.getOrElse { JSONArray() }
        return (0 until array.length()).map { i ->
            val o = array.getJSONObject(i)
            PendingEvent(o.getLong("at_ms"), o.getString("action"), o.getString("outcome"))
        }
    }

    fun saveEvents(events: List<PendingEvent>) {
        val array = JSONArray()
        events.forEach { array.put(JSONObject().put("at_ms", it.atMs).put("action", it.actionKey).put("outcome", it.outcomeKey)) }
        prefs.edit().putString(KEY, array.toString()).apply()
    }

    @Synchronized
    fun clearEvent(event: PendingEvent) = saveEvents(loadEvents() - event)

    private companion object {
        const val KEY = "tamper_connectivity_pending"
    }
}
