package helper

import android.content.SharedPreferences

/** The settings a view model reads, handed to each view model by the switching provider's module. */
class SettingsHelper(val prefs: SharedPreferences)
