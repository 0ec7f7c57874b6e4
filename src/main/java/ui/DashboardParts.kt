package ui

import android.text.format.DateUtils
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.biometric.ui.InstantParser
import app.biometric.ui.alertSurface
import app.family.ui.Tone
import app.theme.LocalAppColors
import com.welleren.R
import shared.ErrorCard
import java.time.Instant

/** A whole screen that could not load: the error and a retry button, centred. */
@Composable
fun ErrorState(onRetry: () -> Unit, modifier: Modifier, message: String?) {
    Box(modifier.padding(16.dp), contentAlignment = Alignment.Center) {
        ErrorCard(onRetry, message ?: stringResource(R.string.error_generic))
    }
}

/** A line above data that is partly out of date, with a retry button. */
@Composable
fun RetryBanner(onRetry: () -> Unit) {
    val colors = LocalAppColors.current
    Row(
        Modifier.fillMaxWidth().alertSurface(Tone.WARN).padding(horizontal = 14.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(stringResource(R.string.data_stale), Modifier.weight(1f), color = colors.warning, fontSize = 13.sp)
        TextButton(onClick = onRetry) { Text(stringResource(R.string.retry), color = colors.accent) }
    }
}

fun chevronIcon(): ImageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight

fun teamsIcon(): ImageVector = Icons.Filled.Groups

fun attentionIcon(): ImageVector = Icons.Filled.Warning

/** How long ago, from a number of minutes: "5 minutes ago", "2 hours ago" ... in the phone's language. */
fun formatMinutesAgo(minutes: Long): String {
    val now = System.currentTimeMillis()
    return DateUtils.getRelativeTimeSpanString(now - minutes * 60_000L, now, DateUtils.MINUTE_IN_MILLIS).toString()
}

/** An ISO-8601 time as an instant; null when it can't be read. */
fun parseTimestamp(text: String): Instant? = InstantParser.parse(text)
