package onboarding

import app.compose.ItemContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.biometric.ui.slot
import app.biometric.ui.surfaceCard
import app.theme.LocalAppColors
import com.welleren.R

// No line tells how the first-child prompt looks: a line saying the family has no child yet, then
// [content], a composable slot in compiled form (composer, changed) as the overview's header slot is.
/** The family overview's prompt while the family has no child. */
class FirstChildContent(
    private val content: Function2<Any?, Any?, Unit>,
    private val kind: Int,
) : ItemContent() {
    @Composable
    override fun Content(scope: LazyItemScope) {
        val colors = LocalAppColors.current
        Column(
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp).surfaceCard(colors).padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(stringResource(R.string.overview_first_child), color = colors.textPrimary)
            slot(content)
        }
    }
}
