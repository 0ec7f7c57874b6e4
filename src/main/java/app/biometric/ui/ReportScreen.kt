package app.biometric.ui

import androidx.compose.runtime.Composable

// In the shape compiled code calls it: onBack, embedded (no scaffold of its own when true), the view model.

/** The report screen; its view model holds nothing a line tells of. */
@Composable
@Suppress("UNUSED_PARAMETER")
fun ReportScreen(onBack: () -> Unit, embedded: Boolean = false, vm: app.dashboard2.ReportViewModel) =
    DetailScaffold("", onBack, embedded) {}
