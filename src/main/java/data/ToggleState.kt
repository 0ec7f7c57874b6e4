package data

/** A switch whose label a row shows (app.device.ui.OnboardingComposable's last kind). */
fun interface ToggleState {
    fun isOn(): Boolean
}
