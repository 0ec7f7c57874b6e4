package app.dashboard2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.biometric.ui.InstantParser
import app.theme.LocalAppColors
import com.welleren.data.api.ScreenshotDto
import com.welleren.data.model.GeofenceDto

// The lists FieldUpdateLambda's list kinds draw (7 zones, 13 screenshots, 18 labels), in their
// plainest form: what each row draws is told by no line, so a row is the item's own text.

data class ZoneListState(val items: List<GeofenceDto>)

data class ScreenshotListState(val items: List<ScreenshotDto>?)

data class LabelListState(val items: List<String>?)

/** A zone's name and radius; [state] is the list's holder. */
@Composable
internal fun ZoneListRow(item: GeofenceDto, @Suppress("UNUSED_PARAMETER") state: MutableState<Any?>) {
    ListRowText("${item.name} · ${item.radius_meters} m")
}

@Composable
internal fun ScreenshotListRow(item: ScreenshotDto) {
    ListRowText(InstantParser.formatTimestamp(item.taken_at))
}

@Composable
internal fun LabelListRow(item: String) {
    ListRowText(item)
}

@Composable
private fun ListRowText(text: String) {
    Text(text, Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), color = LocalAppColors.current.textPrimary)
}

/** A list item's key by [kind]: 5 a screenshot's id, 17 a label itself. */
class ItemKeyLambda(private val kind: Int) : (Any?) -> Any {
    override fun invoke(item: Any?): Any = when (kind) {
        5 -> (item as ScreenshotDto).id
        17 -> item as String
        else -> throw IllegalArgumentException("ItemKeyLambda kind $kind")
    }
}
