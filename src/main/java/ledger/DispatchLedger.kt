package ledger

import android.content.SharedPreferences
import org.json.JSONObject

/** Keys already dispatched, with their sequence numbers, kept in [sharedPreferences] (at most [maxEntries], oldest dropped). */
class DispatchLedger {
    lateinit var sharedPreferences: SharedPreferences
    var maxEntries: Int = 100

    fun load(): MutableMap<String, Long> {
        val json = runCatching { JSONObject(sharedPreferences.getString(KEY, "{}")!!) }.getOrElse { JSONObject() }
        return json.keys().asSequence().associateWithTo(LinkedHashMap()) { json.getLong(it) }
    }

    fun save(entries: Map<String, Long>) {
        val kept = entries.entries.sortedBy { it.value }.takeLast(maxEntries)
        val json = JSONObject()
        kept.forEach { json.put(it.key, it.value) }
        sharedPreferences.edit().putString(KEY, json.toString()).apply()
    }

    private companion object {
        const val KEY = "dispatched"
    }
}
