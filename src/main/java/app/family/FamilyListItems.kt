package app.family

import app.compose.ItemContent
import app.compose.IndexedItemContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.family.ui2.PinListContent
import app.theme.LocalAppColors
import cards.CountersSection
import com.welleren.data.api.FamilyChildDto
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import widgets.MapSection

// Items of the family list (FamilyScreenContent) that no other line describes, in their plainest form.

/** The kinds of a timeline's marks, which the detailed child rows name through the row formatter. */
typealias DetailCategory = EventKind

/** The family list's loading placeholder: the overview list's placeholder row. */
@Suppress("UNUSED_PARAMETER")
class PaletteContentLambda(private val palette: RingStyle, private val kind: Int) : ItemContent() {
    @Composable
    override fun Content(scope: LazyItemScope) = PinListContent.placeholderItem(scope, 0)
}

/**
 * Row i of the family list: the child's timeline of the day (ChildTimelineItems, expanded when
 * [showDetails]), and with details the names of the marks' kinds. The chip label goes on the
 * child's line above the row.
 */
@Suppress("UNUSED_PARAMETER")
class ChildRowContentLambda(
    private val children: List<FamilyChildDto>,
    private val zone: ZoneId,
    private val state: ParentOsaState,
    private val today: LocalDate,
    private val now: Instant,
    private val showDetails: Boolean,
    private val rowFormatter: (DetailCategory) -> String,
    private val palette: RingStyle,
    private val chipLabel: (FamilyChildDto) -> String?,
) : IndexedItemContent() {
    @Composable
    override fun Content(scope: LazyItemScope, index: Int) {
        val colors = LocalAppColors.current
        val childPalette = ChildPalette(colors.textPrimary, colors.textSecondary, colors.success, colors.warning, colors.error)
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp)) {
            chipLabel(children[index])?.let { Text(it, color = colors.textSecondary) }
            ChildTimelineItems(children, zone, state, today, now, showDetails, null, childPalette) {}(scope, index)
            if (showDetails) {
                Text(DetailCategory.entries.joinToString(" · ") { rowFormatter(it) }, color = colors.textSecondary)
            }
        }
    }
}

/**
 * The family list's shared section: the counters (unread, today's alerts, today's safety flags,
 * tapped through [onUnread], [onAlerts], [onSafety]) and the children's places, a tap on them
 * calling [onPlaces] (widgets.MapSection, from the overview's children). No line tells what the timeline callback is for; it is kept.
 */
@Suppress("UNUSED_PARAMETER")
class SharedSectionContentLambda(
    private val state: ParentOsaState,
    private val children: List<FamilyChildDto>,
    private val palette: RingStyle,
    private val onUnread: () -> Unit,
    private val onAlerts: () -> Unit,
    private val onSafety: () -> Unit,
    private val onTimeline: (Any?, Any?, Any?) -> Unit,
    private val onPlaces: () -> Unit,
) : ItemContent() {
    @Composable
    override fun Content(scope: LazyItemScope) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            CountersSection(state, onUnread, onAlerts, onSafety, 17)(scope)
            MapSection(state, onPlaces, { _, _, _, _ -> null }, 7)(scope)
        }
    }
}
