package app.cards

import app.compose.ItemContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.biometric.ui.surfaceCard
import app.family.RingStyle
import app.theme.LocalAppColors
import com.welleren.R

/** The family list's pending card: how many requests wait for the parent; a tap calls [onClick]. */
@Suppress("UNUSED_PARAMETER")
class CountContentLambda(
    private val palette: RingStyle,
    private val onClick: () -> Unit,
    private val count: Int,
    private val kind: Int,
) : ItemContent() {
    @Composable
    override fun Content(scope: LazyItemScope) {
        val colors = LocalAppColors.current
        Text(
            stringResource(R.string.overview_count, stringResource(R.string.overview_pending), count.toString()),
            Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp).surfaceCard(colors)
                .clickable(onClick = onClick).padding(14.dp),
            color = colors.textPrimary,
        )
    }
}
