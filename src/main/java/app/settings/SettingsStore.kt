package app.settings

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Device-side settings the home screens observe, read from the app prefs. */
class SettingsStore(private val prefs: SharedPreferences) {

    data class Settings(val onboardingDaysLeft: Int?)

    private val _settingsFlow = MutableStateFlow(read())
    val settingsFlow: StateFlow<Settings> = _settingsFlow

    private fun read() = Settings(
        onboardingDaysLeft = if (prefs.contains(KEY_ONBOARDING_DAYS_LEFT)) prefs.getInt(KEY_ONBOARDING_DAYS_LEFT, 0) else null,
    )

    companion object {
        const val KEY_ONBOARDING_DAYS_LEFT = "onboarding_days_left"
    }
}
