package widgets

import app.compose.IndexedItemContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.biometric.ui.formatMinutes
import app.biometric.ui.surfaceCard
import app.theme.LocalAppColors
import com.welleren.data.api.FamilyChildDto
import java.time.Instant
import java.time.ZoneId

/**
 * Row i of the family overview's child list: the child's name and today's screen time; a tap
 * hands the child to onSelect.
 */
class ChildRow(
    private val children: List<*>,
    private val lastUpdated: Instant,
    private val zone: ZoneId,
    private val onSelect: (Any?) -> Unit,
) : IndexedItemContent() {
    @Composable
    override fun Content(scope: LazyItemScope, index: Int) {
        val colors = LocalAppColors.current
        val child = children[index]
        Column(
            Modifier.fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 4.dp)
                .surfaceCard(colors)
                .clickable { onSelect(child) }
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(itemLabel(child), color = colors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            if (child is FamilyChildDto) {
                Text(formatMinutes(child.today_seconds / 60), color = colors.textSecondary, fontSize = 13.sp)
            }
        }
    }
}
