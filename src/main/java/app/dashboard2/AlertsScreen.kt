package app.dashboard2

import androidx.compose.runtime.Composable
import app.biometric.ui.DetailScaffold

/** The alerts screen; its view model holds nothing a line tells of: the scaffold and its back arrow only. */
@Composable
@Suppress("UNUSED_PARAMETER")
fun AlertsScreen(onBack: () -> Unit, embedded: Boolean = false, vm: AlertsViewModel) = DetailScaffold("", onBack, embedded) {}
