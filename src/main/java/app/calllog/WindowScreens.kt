package app.calllog

import androidx.compose.runtime.Composable
import app.biometric.ui.PlainRow
import app.dashboard2.WindowEntry

/** A Windows entry: its name, and its phone number when it is whitelisted. */
@Composable
fun WindowEntryRow(entry: WindowEntry) = PlainRow(entry.name, entry.phoneNumber.takeIf { entry.whitelisted })
