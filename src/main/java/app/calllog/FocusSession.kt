package app.calllog

import androidx.compose.runtime.Composable
import app.biometric.ui.PlainCard
import app.focus.FocusSession

/** A focus session: its title, minutes, and whether it runs. */
@Composable
fun FocusSessionCard(session: FocusSession) = PlainCard(session.title, "${session.minutes} min", if (session.active) "active" else null)
