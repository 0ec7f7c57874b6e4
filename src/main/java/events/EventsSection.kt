package events

import app.compose.ItemContent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.family.FamilyEvents
import app.family.ParentOsaState
import java.time.Instant
import java.time.ZoneId

/** The family overview's events of the day (see app.family.FamilyEvents): a tap calls onOpen, a failed timeline offers onRetry. */
class EventsSection(
    private val state: ParentOsaState,
    private val lastUpdated: Instant,
    private val zone: ZoneId,
    private val onOpen: () -> Unit,
    private val onRetry: () -> Unit,
    private val kind: Int,
) : ItemContent() {
    @Composable
    override fun Content(scope: LazyItemScope) = FamilyEvents(state, lastUpdated, zone, onOpen, onRetry)
}
