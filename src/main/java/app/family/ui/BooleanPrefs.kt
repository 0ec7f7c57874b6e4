/*
 * Keeps boolean settings in a snapshot map backed by optional SharedPreferences. Reads check the
 * map, then stored preferences, then the default, and writes update both.
 */
package app.family.ui

import android.content.SharedPreferences

class BooleanPrefs(
    val kvs: androidx.compose.runtime.snapshots.SnapshotStateMap<String, Boolean>,
    val prefs: SharedPreferences?,
) {
    fun getBoolean(id: String, defaultValue: Boolean): Boolean {
        return kvs[id]
            ?: prefs?.takeIf { it.contains(id) }?.getBoolean(id, defaultValue)
            ?: defaultValue
    }

    fun putBoolean(id: String, value: Boolean) {
        kvs[id] = value
        prefs?.edit()?.putBoolean(id, value)?.apply()
    }
}
