/*
 * Renders the timeline row for the child at a given list index. It resolves that child's time zone
 * and the date to show, then computes the day's windows. It finds the child's timeline entry in
 * state and lays out its tracks. From whether an entry was found and whether the layout needs a
 * notice, it picks a status text. Tap and remove actions are passed to the row only when the child
 * has a device to act on.
 */
package app.family

import com.welleren.data.api.FamilyChildDto

import app.biometric.ui.AppStrings
import app.biometric.ui.findChildEntry
import app.biometric.ui.localDateFor
import app.biometric.ui.pickDevice

import app.calllog.DeviceTimeUtils

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/** One child's timeline row in a lazy list. */
class ChildTimelineItems(
    val children: List<FamilyChildDto>,
    val zone: ZoneId,
    val state: ParentOsaState,
    val date: LocalDate,
    val now: Instant,
    val expanded: Boolean,
    val onRemove: ((FamilyChildDto) -> Unit)?,
    val palette: ChildPalette,
    val onDeviceTap: (FamilyChildDto) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must be within children, or the lookup throws.
        val child = children[index]
        val anchor = DeviceTimeUtils.childZone(child, null, zone)
        val day = state.day
        val windowDate = localDateFor(day, child, date, now)
        // Keyed on now too, so the windows are recomputed whenever a new now is passed in.
        val dayWindows = remember(windowDate, anchor, now) { DayWindows.dayWindow(windowDate, anchor, now) }
        val parentTimeline = findChildEntry(state, child, date, now)
        val layout = if (parentTimeline != null) {
            // Recomputed only when the entry, the windows or the expanded flag change.
            remember(parentTimeline, dayWindows, expanded) { layoutTracks(parentTimeline, dayWindows, expanded) }
        } else {
            null
        }
        // Checked in order: no entry while the timeline is still loading, then no entry at all,
        // then a layout flagged as needing a notice; otherwise no status is shown.
        val status = when {
            parentTimeline == null && OverviewSection.TIMELINE in state.loading -> AppStrings.get(2131822757)
            parentTimeline == null -> AppStrings.get(2131822758)
            layout != null && layout.needsNotice -> AppStrings.get(2131822756)
            else -> null
        }
        val today = day == OverviewDay.TODAY
        // onTap is null when pickDevice finds no device. onRemove is kept only for today and for a
        // child with at least one device.
        ChildTimelineRow(
            child = child,
            index = index,
            date = date,
            today = today,
            layout = layout,
            dayWindows = dayWindows,
            anchor = anchor,
            status = status,
            palette = palette,
            onTap = pickDevice(child.devices)?.let { { onDeviceTap(child) } },
            zone = zone,
            onRemove = onRemove
                ?.takeIf { today && child.devices.isNotEmpty() }
                ?.let { remove -> { remove(child) } },
        )
    }
}
