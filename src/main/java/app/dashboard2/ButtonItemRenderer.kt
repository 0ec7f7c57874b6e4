/*
 * Picks between two composables built from one ChildSettingsState, using the kind given at
 * construction. The kind-0 branch reads isLoading and selectedDevice. The other branch reads
 * error, warning, message and status, and maps them to one of two summary strings inside a padded,
 * full-width card styled with the app colors. Only the two constructor values are held, so each
 * recomposition derives the output again from the current state.
 */
package app.dashboard2

import com.welleren.R
import app.biometric.ui.surfaceCard
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors

// Kind 0: button label, or a spinner while loading; otherwise the monitoring summary card
private class ButtonItemRenderer(
    private val kind: Int,
    private val state: ChildSettingsState,
) {

    @Composable
    operator fun invoke() {
        if (kind == 0) {
            // isLoading is checked first, so a loading state shows the spinner even when a device
            // is selected.
            if (state.isLoading) {
                // Drawn at 18 dp with a 2 dp stroke, in the surrounding content color rather than
                // a fixed one.
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = LocalContentColor.current,
                    strokeWidth = 2.dp,
                )
            } else {
                Text(
                    text = stringResource(
                        if (state.selectedDevice != null) {
                            R.string.dashboard_serial_format
                        } else {
                            R.string.dashboard_serial_unavailable
                        }
                    ),
                    fontWeight = FontWeight.SemiBold,
                )
            }
        } else {
            Box(
                modifier = Modifier
                    .fillMaxWidth(1.0f)
                    .surfaceCard(LocalAppColors.current)
                    .padding(24.dp),
                contentAlignment = Alignment.Center,
            ) {
                // error wins first. Otherwise the error summary still shows when any of warning,
                // message or status is non-null, so the empty summary appears only when all four
                // are null. For example, warning set with message and status null gives a count of
                // 1 and picks the error summary.
                val resourceId = if (state.error != null) {
                    R.string.monitoring_summary_error
                } else {
                    val statuses = arrayOf(state.warning, state.message, state.status)
                    val nonTrackedCount = statuses.filterNotNull().size
                    if (nonTrackedCount > 0) {
                        R.string.monitoring_summary_error
                    } else {
                        R.string.monitoring_summary_empty
                    }
                }
                Text(
                    text = stringResource(resourceId),
                    color = LocalAppColors.current.textMuted,
                    fontSize = 14.sp,
                )
            }
        }
    }
}
