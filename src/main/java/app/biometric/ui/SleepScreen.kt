package app.biometric.ui

import androidx.compose.runtime.Composable

// In the shape compiled code calls it: onBack, embedded (no scaffold of its own when true), the view model.

/** The sleep monitor: app.dashboard2.SleepScreen. */
@Composable
@Suppress("UNUSED_PARAMETER")
fun SleepScreen(onBack: () -> Unit, embedded: Boolean = false, vm: app.dashboard2.SleepViewModel) =
    app.dashboard2.SleepScreen(onBack, vm)
