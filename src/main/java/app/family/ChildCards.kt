package app.family

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.biometric.ui.surfaceCard
import app.theme.LocalAppColors
import com.welleren.R

// No file tells how the child screen's cards look: each is written in its plainest form from what ChildListItem passes.

/** The pins card: [pins] drawn by [content]; a tap calls [onOpen]. */
@Composable
internal fun ChildPinsCard(
    pins: List<Any?>,
    onOpen: () -> Unit,
    content: @Composable (List<Pin>, Modifier) -> Unit,
    palette: ChildPalette,
    modifier: Modifier,
) {
    Column(modifier.surfaceCard(LocalAppColors.current).clickable { onOpen() }.padding(12.dp)) {
        content(pins.filterIsInstance<Pin>(), Modifier.fillMaxWidth())
    }
}

/** The summary card: today's alerts (a tap calls [onAlerts]) and safety flags (a tap calls [onSafety]). */
@Composable
internal fun ChildSummaryCard(state: ParentOsaState, palette: ChildPalette, onAlerts: () -> Unit, onSafety: () -> Unit, modifier: Modifier) {
    Column(modifier.surfaceCard(LocalAppColors.current).padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        val alerts = state.alertsToday?.let { if (state.alertsCapped) "$it+" else "$it" } ?: "-"
        val safety = state.safetyToday?.takeIf { it >= 0 }?.toString() ?: "-"
        Text(
            stringResource(R.string.overview_count, stringResource(R.string.overview_alerts_today), alerts),
            color = palette.usageColor,
            modifier = Modifier.clickable { onAlerts() },
        )
        Text(
            stringResource(R.string.overview_count, stringResource(R.string.overview_safety_today), safety),
            color = palette.usageColor,
            modifier = Modifier.clickable { onSafety() },
        )
    }
}

/** The actions card: what waits for the parent, as a button calling [onOpen]. */
@Composable
internal fun ChildActionsCard(state: ParentOsaState, palette: ChildPalette, onOpen: () -> Unit, modifier: Modifier) {
    Column(modifier.surfaceCard(LocalAppColors.current).padding(4.dp)) {
        TextButton(onClick = onOpen) {
            Text(stringResource(R.string.overview_count, stringResource(R.string.overview_pending), (state.pending ?: 0).toString()))
        }
    }
}

/** The day rows: the pins, summary and actions cards one under another. */
@Composable
internal fun ChildDayRows(
    state: ParentOsaState,
    pins: List<Any?>,
    palette: ChildPalette,
    onAlerts: () -> Unit,
    onSafety: () -> Unit,
    onActions: () -> Unit,
    content: @Composable (List<Pin>, Modifier) -> Unit,
    onPins: () -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        ChildPinsCard(pins, onPins, content, palette, Modifier.fillMaxWidth())
        ChildSummaryCard(state, palette, onAlerts, onSafety, Modifier.fillMaxWidth())
        ChildActionsCard(state, palette, onActions, Modifier.fillMaxWidth())
    }
}

/**
 * [value] as the function type [T] with no check: a plain `as` to a function type checks the arity,
 * which a composable lambda object (ComposableLambdaImpl, G0.c_2) fails, being of several arities
 * and counted by its first one.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> uncheckedAs(value: Any): T = value as T
