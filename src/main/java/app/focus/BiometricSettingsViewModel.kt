/*
 * Holds whether biometric unlock is on, read once at construction from the "biometric_enabled"
 * preference, which defaults to false.
 */
package app.focus

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class BiometricSettingsViewModel(
    internal val prefs: SharedPreferences,
) : ViewModel() {
    private val _biometricEnabled = MutableStateFlow(prefs.getBoolean("biometric_enabled", false))
    val biometricEnabled = _biometricEnabled
}
