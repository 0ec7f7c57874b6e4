package helper

import android.content.SharedPreferences
import app.day.DayInfo

/** The settings a view model reads, handed to each view model by the switching provider's module. */
class SettingsHelper(val prefs: SharedPreferences) {
    /** No line tells what is fetched for a day: the stored setting named by [query], or "" when none is stored. */
    @Suppress("UNUSED_PARAMETER")
    fun fetch(day: DayInfo, query: String): Any = prefs.all[query] ?: ""
}
