/*
 * Builds the family overview screen as lazy list content; the class is itself a function on
 * LazyListScope, so it can be passed wherever a LazyColumn expects its content. A header item
 * always comes first, and what follows depends on whether the overview data has loaded, has
 * failed, or has children. With children, optional queue cards, the child list, events, map,
 * counters and optional quick items are added in that fixed order. Data and click callbacks arrive
 * through the constructor and are passed unchanged to the section composables.
 */
package app.family.ui2

import androidx.compose.foundation.lazy.LazyListScope

import app.childhome.ComposeContentLambda3
import app.family.uncheckedAs
import cards.CountersSection
import cards.RetryContent

import lists.Scheduler

import widgets.ChildRow
import widgets.IndexedKey
import widgets.ListSection
import widgets.MapSection
import widgets.QueueErrorSection

import app.family.OverviewSection
import app.family.ParentOsaState
import overview.PlaceholderType
import overview.QueueSection

import events.EventsSection

import onboarding.FirstChildContent

import com.welleren.data.api.FamilyOverviewDto

import java.time.Instant
import java.time.ZoneId

class FamilyOverviewContent(
    val overview: FamilyOverviewDto?,
    val state: ParentOsaState,
    val children: List<Any?>,
    val quickItems: List<Any?>?,
    val title: String,
    val lastUpdated: Instant,
    val zone: ZoneId,
    val onHeaderAction: Function0<Unit>,
    val onActionClick: Function2<Any?, Any?, Unit>,
    val onRetry: Function0<Unit>,
    val onFirstClick: Function2<Any?, Any?, Unit>,
    val onQueueRetry: Function0<Unit>,
    val onQueueSelect: (Any?) -> Unit,
    val onQueueError: Function0<Unit>,
    val onChildSelect: (Any?) -> Unit,
    val onMapClick: Function0<Unit>,
    val mapBuilder: Function4<Any?, Any?, Any?, Any?, Any?>,
    val onCounterClick: Function0<Unit>,
    val onCounterAction: Function0<Unit>,
) : (LazyListScope) -> Unit {
    /**
     * Example: two children, no queue event or error and no quick items give header, children, two
     * rows, events, map and counters, seven items in all.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item(
            key = "header",
            content = uncheckedAs(ComposeContentLambda3(
                title,
                lastUpdated,
                zone,
                state,
                onHeaderAction,
                onActionClick)))

        val data = overview
        // A failure with no data adds only a retry item after the header and then returns, so
        // neither placeholders nor sections appear.
        if (data == null && OverviewSection.OVERVIEW in state.failed) {
            scope.item(key = "retry", content = RetryContent(9, onRetry))
            return
        }

        // While loading, three shimmer rows are shown; they share one content type and have no
        // keys, so they get index-based keys.
        if (data == null) {
            scope.items(
                count = 3,
                contentType = PlaceholderType(2),
                itemContent = PinListContent.placeholderItem)
        } else if (children.isEmpty()) {
            // When data has loaded but there are no children, only the onboarding item follows the
            // header.
            scope.item(key = "first", content = FirstChildContent(onFirstClick, 9))
        } else {
            // The queue card needs pending requests; without them only a queue error is shown.
            val queueEvent = state.firstPending
            // A null pending count counts as 0, so a queue event of unknown size falls through to the
            // error check.
            if (queueEvent != null && (state.pending ?: 0) > 0) {
                scope.item(
                    key = "queue",
                    content = QueueSection(
                        queueEvent,
                        state,
                        lastUpdated,
                        zone,
                        onQueueRetry,
                        onQueueSelect,
                        onRetry,
                        onQueueError))
            } else if (state.queueError != null) {
                scope.item(
                    key = "queueError",
                    content = QueueErrorSection(state, 21, onQueueError))
            }

            scope.item(key = "children", content = ListSection(children, 6))

            // Row keys come from IndexedKey and must not collide with the fixed string keys,
            // because Compose rejects duplicate keys within one lazy list.
            scope.items(
                count = children.size,
                key = IndexedKey(Scheduler(7), 18, children),
                contentType = ListIndexer(children, 0),
                itemContent = ChildRow(
                    children,
                    lastUpdated,
                    zone,
                    onChildSelect))

            scope.item(
                key = "events",
                content = EventsSection(
                    state,
                    lastUpdated,
                    zone,
                    onHeaderAction,
                    onRetry,
                    5))

            scope.item(
                key = "map",
                content = MapSection(
                    state,
                    onMapClick,
                    mapBuilder,
                    7))

            scope.item(
                key = "counters",
                content = CountersSection(
                    state,
                    onHeaderAction,
                    onCounterClick,
                    onCounterAction,
                    17))

            // Null and empty both skip the quick section; the check also smart-casts quickItems to
            // non-null.
            if (!quickItems.isNullOrEmpty()) {
                scope.item(key = "quick", content = ListSection(quickItems, 5))
            }
        }
    }
}
