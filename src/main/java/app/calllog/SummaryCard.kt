package app.calllog

import androidx.compose.runtime.Composable
import app.biometric.ui.PlainCard
import app.dashboard2.SummaryCardState

/** A summary card: its title and value. */
@Composable
fun SummaryCard(state: SummaryCardState) = PlainCard(state.title, state.value)
