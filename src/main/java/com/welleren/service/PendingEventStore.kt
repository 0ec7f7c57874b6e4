package com.welleren.service

import android.content.Context
import app.childwidget.PauseSnapshot
import org.json.JSONObject

/** The self widget's stored state in the "widgets" prefs, as the widget's state loader reads it. */
class PendingEventStore(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("widgets", Context.MODE_PRIVATE)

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
}
