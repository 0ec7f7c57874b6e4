package app.biometric.ui

import androidx.compose.runtime.Composable

// In the shape compiled code calls it: onBack, embedded (no scaffold of its own when true), the view model.

/** The chat-capture (safety) monitor: app.dashboard2.SafetyScreen. */
@Composable
@Suppress("UNUSED_PARAMETER")
fun ChatCaptureScreen(onBack: () -> Unit, embedded: Boolean = false, vm: app.dashboard2.ChatCaptureViewModel) =
    app.dashboard2.SafetyScreen(onBack, vm)
