package app.calllog

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.theme.LocalAppColors
import com.welleren.R

/** The note shown under a lock mode ("strict", "locked"); [message] null shows the standard one. */
@Composable
fun LockModeNotice(message: String?) {
    Text(
        text = message ?: stringResource(R.string.lock_mode_notice),
        color = LocalAppColors.current.textSecondary,
        fontSize = 12.sp,
    )
}
