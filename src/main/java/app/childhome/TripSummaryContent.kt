package app.childhome

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.dashboard2.GeofenceEditorState
import app.dashboard2.TripView
import app.theme.LocalAppColors
import com.welleren.R
import java.util.Locale

/**
 * The trip list's summary (ActivityListContent): how many trips are shown and their distance.
 * What else it would draw (a map of [all], over [hours]) is told by no line.
 */
@Composable
fun ParentScreenContent(
    shown: List<TripView>,
    @Suppress("UNUSED_PARAMETER") state: GeofenceEditorState,
    @Suppress("UNUSED_PARAMETER") all: List<TripView>,
    @Suppress("UNUSED_PARAMETER") hours: Int,
) {
    val km = String.format(Locale.US, "%.1f", shown.sumOf { it.distanceKm })
    Text(
        stringResource(R.string.trips_summary, shown.size, km),
        Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        color = LocalAppColors.current.textPrimary,
    )
}
