package app.dashboard2

import app.compose.ItemContent
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.family.ParentOsaState
import app.family.RingStyle
import com.welleren.data.api.FamilyChildDto
import widgets.ListSection

/**
 * The family list's heading over the children's timelines: the children heading with their count
 * (widgets.ListSection kind 6). No line tells where the timeline label shows; it is kept.
 */
@Suppress("UNUSED_PARAMETER")
class StateContentLambda(
    private val state: ParentOsaState,
    private val palette: RingStyle,
    private val timelineLabel: (FamilyChildDto) -> String,
    private val kind: Int,
) : ItemContent() {
    @Composable
    override fun Content(scope: LazyItemScope) = ListSection(state.overview?.children.orEmpty(), 6)(scope)
}
