@file:JvmName("LabeledRowKt")

package app.biometric.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.family.ui.RowColors
import app.family.ui.RowIcon
import app.theme.LocalAppColors

/**
 * A tappable row: [icon], [label] and a check at the end while [checked]. Called in compiled form
 * (composer, changed flags, $default mask): bit 4 of the mask leaves the modifier empty, bit 5 the
 * colours at the theme's surface and divider, bit 6 the weight normal, bit 7 the text colour the
 * theme's.
 */
@JvmName("LabeledRow")
@Suppress("UNUSED_PARAMETER")
fun LabeledRow(
    label: String,
    checked: Boolean,
    icon: RowIcon,
    onClick: () -> Unit,
    modifier: Modifier?,
    colors: RowColors?,
    weight: FontWeight?,
    textColor: Color?,
    composer: Composer,
    changed: Int,
    default: Int,
) = y0.m_2.compose(composer) {
    val theme = LocalAppColors.current
    val used = if (default and 32 != 0 || colors == null) RowColors(theme.surface, theme.divider) else colors
    val color = if (default and 128 != 0 || textColor == null) theme.textPrimary else textColor
    Column((if (default and 16 != 0 || modifier == null) Modifier else modifier).fillMaxWidth().background(used.background)) {
        HorizontalDivider(color = used.divider)
        Row(
            Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(icon.vector, contentDescription = null, tint = theme.iconTint)
            Text(label, Modifier.weight(1f), color = color, fontWeight = if (default and 64 != 0) FontWeight.Normal else weight)
            if (checked) Icon(Icons.Filled.Check, contentDescription = null, tint = theme.primary)
        }
    }
}
