package app.dashboard2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.theme.LocalAppColors
import com.welleren.R
import java.util.Locale

// The items ActivityListContent lists, in their plainest form (what each draws is told by no
// line): notices, a refresh button, the selected trip's figures and one line a trip.

@Composable
private fun Notice(text: String) {
    Text(text, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), color = LocalAppColors.current.textSecondary)
}

object TripListSingletons {
    val unavailable: Unit @Composable get() = Notice(stringResource(R.string.trips_unavailable))
    val empty: Unit @Composable get() = Notice(stringResource(R.string.trips_empty))
    val drivingFooter: Unit @Composable get() = Notice(stringResource(R.string.trips_footer))
}

object DraftListSingletons {
    val empty: Unit @Composable get() = Notice(stringResource(R.string.drafts_empty))
}

/** Kind 0 shows the list loading; 1 (nothing loaded) and 2 a button that reloads. */
@Composable
internal fun ListActionItem(viewModel: GeofenceViewModel, kind: Int) {
    if (kind == 0) {
        CircularProgressIndicator(Modifier.padding(16.dp))
    } else {
        TextButton(onClick = { viewModel.refresh() }) {
            Text(stringResource(if (kind == 1) R.string.retry else R.string.trips_refresh))
        }
    }
}

/** Kind 0: the selected trip's figures (nothing when none is selected). */
@Composable
internal fun ListStateItem(selected: TripView?, @Suppress("UNUSED_PARAMETER") kind: Int, @Suppress("UNUSED_PARAMETER") viewModel: GeofenceViewModel) {
    val trip = selected ?: return
    val t = trip.telemetry
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(tripLine(trip), color = LocalAppColors.current.textPrimary, fontWeight = FontWeight.SemiBold)
        Text(
            stringResource(R.string.trip_details, trip.ecoScore, t.harshBrakes, t.harshAccels, t.harshTurns, t.speeding, t.idles),
            color = LocalAppColors.current.textSecondary,
        )
    }
}

/** Kind 1: the drafts' header with their count. */
@Composable
internal fun ListStateItem(@Suppress("UNUSED_PARAMETER") state: GeofenceEditorState, @Suppress("UNUSED_PARAMETER") kind: Int, drafts: List<TripView>) {
    Text(stringResource(R.string.drafts_header, drafts.size), Modifier.padding(horizontal = 16.dp, vertical = 8.dp), color = LocalAppColors.current.textPrimary, fontWeight = FontWeight.SemiBold)
}

/** Kind 2: how many zones wait unsaved. */
@Composable
internal fun ListStateItem(state: GeofenceEditorState, @Suppress("UNUSED_PARAMETER") kind: Int, @Suppress("UNUSED_PARAMETER") viewModel: GeofenceViewModel) {
    Notice(stringResource(R.string.drafts_pending, state.drafts.size))
}

/** A trip's line; a tap selects it (or, when selected, shows all again). */
@Composable
internal fun ListRowItem(trip: TripView, state: GeofenceEditorState, viewModel: GeofenceViewModel) {
    Text(
        tripLine(trip),
        Modifier.fillMaxWidth().clickable {
            val index = viewModel.state.value.tripViews?.indexOf(trip)?.toLong()?.takeIf { it >= 0 }
            viewModel.state.value = viewModel.state.value.copy(selectedIndex = if (index == state.selectedIndex) null else index)
        }.padding(horizontal = 16.dp, vertical = 8.dp),
        color = LocalAppColors.current.textPrimary,
    )
}

/** A draft's line. */
@Composable
internal fun ListRowItem(trip: TripView, @Suppress("UNUSED_PARAMETER") viewModel: GeofenceViewModel, @Suppress("UNUSED_PARAMETER") state: GeofenceEditorState) {
    Text(tripLine(trip), Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), color = LocalAppColors.current.textPrimary)
}

@Composable
private fun tripLine(trip: TripView): String = stringResource(
    R.string.trip_row,
    trip.startLabel ?: "–",
    trip.endLabel ?: "–",
    String.format(Locale.US, "%.1f", trip.distanceKm),
    trip.avgSpeedKmh,
)

/** A list item's key by [kind] (29: a draft's start time). */
class ListItemKey(private val kind: Int) : (TripView) -> Any {
    override fun invoke(item: TripView): Any = when (kind) {
        29 -> "draft:${item.trip.startedAt.toEpochMilli()}"
        else -> throw IllegalArgumentException("ListItemKey kind $kind")
    }
}
