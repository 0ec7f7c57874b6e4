package app.biometric.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.theme.LocalAppColors

/**
 * An icon ([iconRes], a drawable; none when null) with [count] beside it while above 0, in
 * compiled form. No line tells its look: written plainly.
 */
@Suppress("UNUSED_PARAMETER")
fun IconBadge(iconRes: Int?, count: Int, modifier: Modifier, composer: y0.m_2, changed: Int) =
    y0.m_2.compose(composer) {
        val c = LocalAppColors.current
        Row(modifier, verticalAlignment = Alignment.CenterVertically) {
            if (iconRes != null) Icon(painterResource(iconRes), contentDescription = null, tint = c.textPrimary)
            if (count > 0) Text(count.toString(), color = c.textPrimary)
        }
    }
