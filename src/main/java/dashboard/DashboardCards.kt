package dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.biometric.ui.surfaceCard
import app.theme.LocalAppColors
import app.theme.LocalHeadingFontFamily

/** A figure of the dashboard: its value large in the given colour, its label under it. */
@Composable
fun StatCard(label: String, value: String, color: Color, modifier: Modifier) {
    val colors = LocalAppColors.current
    Column(modifier.surfaceCard(colors).padding(14.dp)) {
        Text(
            value,
            color = color,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = LocalHeadingFontFamily.current,
        )
        Spacer(Modifier.height(4.dp))
        Text(label, color = colors.textSecondary, fontSize = 12.sp)
    }
}

/** One line of the activity feed: a dot in the entry's colour, what happened and when. */
@Composable
fun ActivityRow(color: Color, text: String, time: String) {
    val colors = LocalAppColors.current
    Row(Modifier.fillMaxWidth().padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
        Spacer(Modifier.size(8.dp).background(color, CircleShape))
        Spacer(Modifier.width(10.dp))
        Text(text, modifier = Modifier.weight(1f), color = colors.textPrimary, fontSize = 13.sp)
        Text(time, color = colors.textSecondary, fontSize = 11.sp)
    }
}
