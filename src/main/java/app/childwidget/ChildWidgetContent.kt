/*
 * Builds the Glance column for one usage limit. The first row holds the limit's label, which takes
 * the spare width, and its used/allowed minutes; a progress bar sits below. Progress is used
 * minutes over allowed minutes, for example 1800 seconds against 60 minutes gives 0.5, and the bar
 * is full when the limit is zero or less. The bar takes limitBarColor at 15 or fewer minutes left,
 * otherwise the theme's accent colour.
 */
package app.childwidget

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.layout.Alignment
import androidx.glance.layout.ColumnScope
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import app.biometric.ui.UsageBar
import app.biometric.ui.formatMinutes
import app.biometric.ui.limitBarColor
import app.biometric.ui.limitTargetLabel

/**
 * Column content for one usage limit: the limit's name and its used/allowed minutes on one row,
 * a progress bar below.
 */
internal fun limitContent(
    limit: WidgetLimit,
    theme: WidgetTheme,
    context: Context,
): @Composable ColumnScope.() -> Unit = {
    Row(
        modifier = GlanceModifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When limitTargetLabel gives null for the target, the label falls back to a string
        // resource.
        val name = limitTargetLabel(context, limit.name) ?: context.getString(2131823756)
        Text(
            name,
            GlanceModifier.defaultWeight(),
            TextStyle(color = theme.text, fontSize = 13.sp, fontWeight = FontWeight.Medium),
            maxLines = 1,
        )
        Spacer(GlanceModifier.width(8.dp))
        // Integer division floors used seconds to whole minutes before formatting, so 119 seconds
        // shows as 1 minute.
        val usage = context.getString(
            2131824215,
            formatMinutes((limit.usedSeconds / 60L).toInt()),
            formatMinutes(limit.limitMinutes),
        )
        // No minutes left switches the usage text to the alert colour.
        val usageColor = if (limit.leftMinutes == 0) theme.alert else theme.muted
        Text(usage, style = TextStyle(color = usageColor, fontSize = 13.sp), maxLines = 1)
    }
    Spacer(GlanceModifier.height(3.dp))
    val progress = if (limit.limitMinutes <= 0) 1.0f else limit.usedSeconds / 60.0f / limit.limitMinutes
    val left = limit.leftMinutes
    UsageBar(
        progress,
        if (left == 0 || left <= 15) limitBarColor(limit, theme) else theme.accent,
        theme.track,
        4,
    )
}
