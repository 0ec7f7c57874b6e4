package app.dashboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.biometric.ui.surfaceCard
import app.family.ui.CardStyle
import app.theme.LocalAppColors

// The dashboard's cards in compiled form. No line tells their look: written plainly.

@Composable
private fun CardBox(style: CardStyle, onClick: (() -> Unit)?, body: @Composable () -> Unit) {
    val c = LocalAppColors.current
    var m = Modifier.fillMaxWidth()
    if (style == CardStyle.CARD) m = m.surfaceCard(c)
    if (onClick != null) m = m.clickable(onClick = onClick)
    Column(m.padding(12.dp)) { body() }
}

/** Card [index]: [item]'s title and value. */
@Suppress("UNUSED_PARAMETER")
fun DashboardItemCard(item: DashboardItem, index: Int, style: CardStyle, composer: y0.m_2, changed: Int) =
    y0.m_2.compose(composer) {
        val c = LocalAppColors.current
        CardBox(style, null) {
            Text(item.title, color = c.textPrimary)
            if (item.value.isNotEmpty()) Text(item.value, color = c.textSecondary)
        }
    }

/** A card labelled [labelRes] (a string resource) calling [onClick]. */
@Suppress("UNUSED_PARAMETER")
fun DashboardActionCard(labelRes: Int, onClick: () -> Unit, style: CardStyle, composer: y0.m_2, changed: Int) =
    y0.m_2.compose(composer) {
        CardBox(style, onClick) { Text(stringResource(labelRes), color = LocalAppColors.current.textPrimary) }
    }

/** The dashboard's item card as compiled code calls it. */
object DashboardCards {
    /** [item] drawn in [style], with the organisation's name from [state]; dimmed unless [enabled]. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun Card(item: DashboardItem, state: dashboard.DashboardState, enabled: Boolean, style: styles.ItemStyle, composer: y0.m_2, changed: Int) =
        y0.m_2.compose(composer) {
            val c = LocalAppColors.current
            CardBox(if (style == styles.ItemStyle.CARD) CardStyle.CARD else CardStyle.PLAIN, null) {
                Text(item.title, color = if (enabled) c.textPrimary else c.textSecondary)
                if (item.value.isNotEmpty()) Text(item.value, color = c.textSecondary)
                if (state.orgName.isNotEmpty()) Text(state.orgName, color = c.textSecondary)
            }
        }
}
