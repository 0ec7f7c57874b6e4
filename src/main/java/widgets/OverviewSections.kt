package widgets

import app.compose.ItemContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.biometric.ui.SectionHeader
import app.biometric.ui.surfaceCard
import app.family.ParentOsaState
import app.family.pinsOf
import app.family.renderPins
import app.theme.LocalAppColors
import com.welleren.R
import shared.ErrorCard

/** The family overview's request-queue error, with a retry. */
class QueueErrorSection(
    private val state: ParentOsaState,
    private val kind: Int,
    private val onRetry: () -> Unit,
) : ItemContent() {
    @Composable
    override fun Content(scope: LazyItemScope) {
        Box(Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) { ErrorCard(onRetry, state.queueError) }
    }
}

/**
 * The family overview's places card: each child with a known place, by the place's label or its
 * coordinates; a tap opens the map. The map builder is kept for the map screen.
 */
class MapSection(
    private val state: ParentOsaState,
    private val onMapClick: () -> Unit,
    private val mapBuilder: Function4<Any?, Any?, Any?, Any?, Any?>,
    private val kind: Int,
) : ItemContent() {
    @Composable
    override fun Content(scope: LazyItemScope) {
        val colors = LocalAppColors.current
        Column(
            Modifier.fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 4.dp)
                .surfaceCard(colors)
                .clickable(onClick = onMapClick)
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            SectionHeader(stringResource(R.string.overview_places_heading))
            renderPins(pinsOf(state.overview?.children.orEmpty()), Modifier)
        }
    }
}
