/*
 * Shows the remaining cooling-off time as mm:ss above an uppercase label. The caller's state
 * drives its size and color: progress scales the font and blinkVisible switches the time between
 * the accent and primary colors.
 */
package app.focus

import com.welleren.R
import app.theme.LocalAppColors
import app.theme.LocalHeadingFontFamily
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
private fun CountdownLabel(progress: Float, remainingTime: IntState, blinkVisible: MutableState<Boolean>) {
    Box(contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            val rem = remainingTime.intValue
            // Minutes are not capped at 59. For example, 125 gives "02:05" and 3600 gives "60:00".
            val min = rem / 60
            val sec = rem % 60
            // The size is 42 × progress / UiDensity, so with both at 1 the time is 42sp. Reading
            // remainingTime and blinkVisible here makes each change recompose this text.
            Text(
                text = "%02d:%02d".format(min, sec),
                color = if (blinkVisible.value) LocalAppColors.current.accent else LocalAppColors.current.textPrimary,
                fontSize = (42f * progress / UiDensity).sp,
                fontWeight = FontWeight.Bold,
                fontFamily = LocalHeadingFontFamily.current,
            )
            Text(
                text = stringResource(R.string.cooling_off_uppercase),
                color = LocalAppColors.current.textSecondary,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}
