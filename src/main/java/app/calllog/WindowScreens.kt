package app.calllog

import androidx.compose.runtime.Composable
import app.biometric.ui.PlainRow
import app.dashboard2.WindowEntry

/** A Windows entry: its name, and its phone number when it is whitelisted. */
@Composable
fun WindowEntryRow(entry: WindowEntry) = PlainRow(entry.name, entry.phoneNumber.takeIf { entry.whitelisted })

/** The Windows screen; its view model holds nothing a line tells of: the scaffold and its back arrow only. */
@Composable
@Suppress("UNUSED_PARAMETER")
fun WindowsScreen(onBack: () -> Unit, embedded: Boolean = false, vm: app.dashboard2.WindowsViewModel) =
    app.biometric.ui.DetailScaffold("", onBack, embedded) {}
