@file:JvmName("ChildHomeCardKt")

package app.biometric.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.childhome.ChildHomeCardColors
import app.childhome.ChildHomeCardData
import app.theme.LocalAppColors

// Called in compiled form (explicit composer, changed flags, $default mask): bit 2 of the mask
// leaves enabled at true, bit 3 the colours at the theme's surface and text.

/** A card of the child home: [data]'s title and line, tappable while [enabled]. */
@Suppress("UNUSED_PARAMETER")
fun ChildHomeCard(onClick: () -> Unit, data: ChildHomeCardData, enabled: Boolean, colors: ChildHomeCardColors?, composer: y0.m_2, changed: Int, default: Int) =
    y0.m_2.compose(composer) {
        val theme = LocalAppColors.current
        val isEnabled = if (default and 4 != 0) true else enabled
        val used = if (default and 8 != 0 || colors == null) ChildHomeCardColors(theme.surface, theme.textPrimary) else colors
        Column(
            Modifier.fillMaxWidth().background(used.container, RoundedCornerShape(12.dp))
                .clickable(enabled = isEnabled, onClick = onClick).padding(16.dp),
        ) {
            Text(data.title, color = used.content, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
            data.subtitle?.let { Text(it, color = used.content, fontSize = 13.sp) }
        }
    }
