package app.dashboard2

import app.compose.ItemContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.family.RingStyle
import com.welleren.R
import shared.ErrorCard
import widgets.ListSection

/**
 * Items of the family list. Kind 20: the overview could not be loaded, with [onRetry]. Kind 19: the
 * quick section, the children as the overview's quick list shows them (widgets.ListSection).
 */
@Suppress("UNCHECKED_CAST")
class ContentPairLambda private constructor(
    private val first: Any?,
    private val kind: Int,
    private val second: Any?,
    @Suppress("UNUSED_PARAMETER") marker: Unit,
) : ItemContent() {
    constructor(onRetry: () -> Unit, kind: Int, palette: RingStyle) : this(onRetry, kind, palette, Unit)

    constructor(palette: RingStyle, kind: Int, quick: List<*>) : this(palette, kind, quick, Unit)

    @Composable
    override fun Content(scope: LazyItemScope) {
        if (kind == 20) {
            Box(Modifier.padding(horizontal = 16.dp, vertical = 4.dp)) {
                ErrorCard(first as () -> Unit, stringResource(R.string.overview_part_failed))
            }
        } else {
            ListSection(second as List<*>, 5)(scope)
        }
    }
}
