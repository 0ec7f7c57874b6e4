/*
 * Builds lazy-list content for one of two modes chosen by kind. Mode 0 lists trips behind loading,
 * unavailable and empty placeholders, and any other mode lists drafts. The instance is passed as
 * the LazyListScope builder, so each invoke appends items in the order shown.
 */
package app.dashboard2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import app.childhome.ParentScreenContent
import app.selectors.TripItemKey

class ActivityListContent(
    private val kind: Int,
    private val state: GeofenceEditorState,
    private val items: List<TripView>?,
    private val callbacks: GeofenceViewModel,
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        when (kind) {
            0 -> {
                when {
                    // Loading is checked first, so even a loaded list shows only the action item
                    // while state.isLoading holds.
                    state.isLoading -> lazyListScope.item { ListActionItem(callbacks, 0) }
                    items == null -> lazyListScope.item { TripListSingletons.unavailable }
                    items.isEmpty() -> lazyListScope.item { TripListSingletons.empty }
                    else -> {
                        // getOrNull turns an out-of-range index into null, so index 5 on three
                        // trips shows all trips.
                        val selected = state.selectedIndex?.toInt()?.let(items::getOrNull)
                        val visibleItems = selected?.let { listOf(it) } ?: items
                        lazyListScope.item { ParentScreenContent(visibleItems, state, items, 24) }
                        lazyListScope.item { ListStateItem(selected, 0, callbacks) }
                        lazyListScope.items(items, key = TripItemKey(4)) { trip -> ListRowItem(trip, state, callbacks) }
                    }
                }
                // This footer is added after every mode-0 branch, loading and empty included.
                lazyListScope.item(key = "driving") { TripListSingletons.drivingFooter }
            }
            else -> items?.also { drafts ->
                lazyListScope.item { ListStateItem(state, 1, drafts) }
                lazyListScope.item { ListActionItem(callbacks, 2) }
                if (state.drafts.isNotEmpty()) lazyListScope.item { ListStateItem(state, 2, callbacks) }
                if (drafts.isEmpty()) lazyListScope.item { DraftListSingletons.empty }
                lazyListScope.items(drafts, key = ListItemKey(29)) { draft -> ListRowItem(draft, callbacks, state) }
            } ?: lazyListScope.item { ListActionItem(callbacks, 1) }
        }
    }
}
