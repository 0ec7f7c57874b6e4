package widgets

import app.compose.ItemContent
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
import app.theme.LocalAppColors
import com.welleren.R
import com.welleren.data.api.FamilyChildDto

/**
 * A list section of the family overview: kind 6 is the heading over the child rows, with their
 * count; any other kind lists the items' names under the quick heading.
 */
class ListSection(private val items: List<*>, private val kind: Int) : ItemContent() {
    @Composable
    override fun Content(scope: LazyItemScope) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
            when (kind) {
                6 -> SectionHeader(stringResource(R.string.overview_children_heading, items.size))
                else -> {
                    SectionHeader(stringResource(R.string.overview_quick_heading))
                    for (item in items) {
                        Text(
                            itemLabel(item),
                            modifier = Modifier.padding(vertical = 4.dp),
                            color = LocalAppColors.current.textPrimary,
                            fontSize = 14.sp,
                        )
                    }
                }
            }
        }
    }
}

/** A child's name, or the item's text for anything else. */
internal fun itemLabel(item: Any?): String = if (item is FamilyChildDto) item.name else item.toString()
