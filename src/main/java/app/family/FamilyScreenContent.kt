/*
 * Fills the family screen's lazy list. invoke adds keyed items to the given LazyListScope in a
 * fixed order, and screenState and overview decide which items appear. The header always comes
 * first, and a pending item follows when the count is positive. Exactly one of four branches then
 * adds a failure item, a loading item, a first-run item or the full children section. That section
 * holds chips, a timeline heading, one row per child, then shared and events items, and a quick
 * item can close the list.
 */
package app.family

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

import app.cards.CountContentLambda
import app.childhome.ComposeContentLambda3
import app.childhome.SectionContentLambda

import app.dashboard2.ContentPairLambda
import app.dashboard2.DeviceLookup
import app.dashboard2.StateContentLambda

import app.prompts.CallbackContentLambda

import com.welleren.data.api.FamilyChildDto
import com.welleren.data.api.FamilyOverviewDto

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

class FamilyScreenContent(
		val screenState: ParentOsaState,
		val overview: FamilyOverviewDto?,
		val quickChildren: List<FamilyChildDto>?,
		val palette: RingStyle,
		val onFirstAction: () -> Unit,
		val onChildSelected: (Any?, Any?) -> Unit,
		val onPendingClick: () -> Unit,
		val onOverviewRetry: () -> Unit,
		val onFirstRunClick: (Any?, Any?) -> Unit,
		val today: LocalDate,
		val chipLabel: (FamilyChildDto) -> String?,
		val timelineLabel: (FamilyChildDto) -> String,
		val zone: ZoneId,
		val now: Instant,
		val showDetails: Boolean,
		val rowFormatter: (DetailCategory) -> String,
		val onShared: () -> Unit,
		val onEvent: () -> Unit,
		val onTimeline: (Any?, Any?, Any?) -> Unit,
		val onChildSync: () -> Unit
) : (LazyListScope) -> Unit {
		override fun invoke(lazyColumn: LazyListScope) {
			// This item is added unconditionally, so the list is never empty, even before the
			// overview loads.
			lazyColumn.item(
				key = "header",
				content = itemContent(-2093539113, SectionContentLambda(screenState, palette, onFirstAction, onChildSelected, 13)),
			)
			// A null pending count counts as zero, so the pending item appears only for a count of
			// 1 or more.
			val pendingCount = screenState.pending ?: 0
			if (pendingCount > 0) {
				lazyColumn.item(
					key = "pending",
					content = itemContent(2086398236, CountContentLambda(palette, onPendingClick, pendingCount, 2)),
				)
			}
			// The failure item shows only while no overview is held. Once overview is non-null,
			// its data is shown even if OVERVIEW is still in the failed set.
			if (overview == null && screenState.failed.contains(OverviewSection.OVERVIEW)) {
				lazyColumn.item(
					key = "overview_failed",
					content = itemContent(1852205535, ContentPairLambda(onOverviewRetry, 20, palette)),
				)
			} else if (overview == null) {
				lazyColumn.item(
					key = "overview_loading",
					content = itemContent(-106250154, PaletteContentLambda(palette, 1)),
				)
			} else if (overview.children.isEmpty()) {
				// When the data has loaded but there are no children, the first-run item replaces
				// the chips and rows.
				lazyColumn.item(
					key = "first_run",
					content = itemContent(956938455, CallbackContentLambda(onFirstRunClick, 7)),
				)
			} else {
				val children = overview.children
				lazyColumn.item(
					key = "chips",
					content = itemContent(41961654, SectionContentLambda(children, today, palette, chipLabel, 14)),
				)
				lazyColumn.item(
					key = "timeline_heading",
					content = itemContent(-1727503265, StateContentLambda(screenState, palette, timelineLabel, 5)),
				)
				// There is one row per child. The row lambda and the key lookup both get the same
				// children list, so index i in each refers to the same child.
				lazyColumn.items(
					count = children.size,
					key = DeviceLookup(children, 3),
					itemContent = indexedItemContent(
						-1347175027,
						ChildRowContentLambda(children, zone, screenState, today, now, showDetails, rowFormatter, palette, chipLabel),
					),
				)
				lazyColumn.item(
					key = "shared",
					content = itemContent(
						1382388862,
						SharedSectionContentLambda(screenState, children, palette, onShared, onFirstAction, onEvent, onTimeline, onChildSync),
					),
				)
				lazyColumn.item(
					key = "events",
					content = itemContent(197313693, ComposeContentLambda3(screenState, now, zone, palette, onFirstAction, onOverviewRetry, 2)),
				)
			}
			// The quick item needs a non-null quickChildren and a non-empty overview child list,
			// so it is skipped while loading, after a failure and on first run. Its content comes
			// from quickChildren.
			if (quickChildren != null) {
				val children = overview?.children
				if (!children.isNullOrEmpty()) {
					lazyColumn.item(
						key = "quick",
						content = itemContent(-175581499, ContentPairLambda(palette, 19, quickChildren)),
					)
				}
			}
		}
}

/** Wraps a compiled composable block as lazy item content. */
@Suppress("UNCHECKED_CAST")
private fun itemContent(key: Int, block: Any): @Composable LazyItemScope.() -> Unit =
		uncheckedAs(composableLambdaInstance(key, true, block))

/** Wraps a compiled composable block as indexed lazy item content. */
@Suppress("UNCHECKED_CAST")
private fun indexedItemContent(key: Int, block: Any): @Composable LazyItemScope.(Int) -> Unit =
		uncheckedAs(composableLambdaInstance(key, true, block))
