package app.childhome

import app.compose.ItemContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.biometric.ui.slot
import app.biometric.ui.surfaceCard
import app.family.ParentOsaState
import app.family.RingStyle
import app.theme.LocalAppColors
import com.welleren.R
import com.welleren.data.api.FamilyChildDto
import java.time.LocalDate

// No line tells how the family list's header and chips look: each in its plainest form.
/**
 * Items of the family list. Kind 13, the header: the heading (a tap calls the action) and a
 * composable slot in compiled form (composer, changed) beside it, as the overview's header has.
 * Kind 14, the chips: one per child, its name and its chip label when there is one.
 */
@Suppress("UNCHECKED_CAST")
class SectionContentLambda private constructor(
    private val first: Any?,
    private val second: Any?,
    private val palette: RingStyle,
    private val fourth: Any?,
    private val kind: Int,
    @Suppress("UNUSED_PARAMETER") marker: Unit,
) : ItemContent() {
    constructor(state: ParentOsaState, palette: RingStyle, onAction: () -> Unit, content: (Any?, Any?) -> Unit, kind: Int) :
        this(onAction, content, palette, state, kind, Unit)

    constructor(children: List<FamilyChildDto>, today: LocalDate, palette: RingStyle, chipLabel: (FamilyChildDto) -> String?, kind: Int) :
        this(children, today, palette, chipLabel, kind, Unit)

    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    override fun Content(scope: LazyItemScope) {
        val colors = LocalAppColors.current
        if (kind == 13) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    stringResource(R.string.overview_heading),
                    Modifier.weight(1f).clickable { (first as () -> Unit)() },
                    style = MaterialTheme.typography.titleMedium,
                    color = colors.textPrimary,
                )
                slot(second as Function2<*, *, *>)
            }
        } else {
            val chipLabel = fourth as (FamilyChildDto) -> String?
            FlowRow(Modifier.fillMaxWidth().padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (child in first as List<FamilyChildDto>) {
                    val label = chipLabel(child)
                    Text(
                        if (label == null) child.name else "${child.name} · $label",
                        Modifier.padding(vertical = 4.dp).surfaceCard(colors).padding(horizontal = 10.dp, vertical = 6.dp),
                        color = colors.textPrimary,
                    )
                }
            }
        }
    }
}
