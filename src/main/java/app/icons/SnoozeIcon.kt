package app.icons

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.theme.LocalAppColors

/** The snooze icon, built on first use by its caller and kept here. */
object SnoozeIcon {
    var cached: ImageVector? = null
}

/**
 * Compiled-form entry (explicit composer and changed mask) for a status badge: the status, with
 * its detail below when there is one.
 */
fun StatusBadge(status: String, detail: String?, modifier: Modifier?, composer: Any, changed: Int) {
    val body: @Composable () -> Unit = {
        Column(modifier ?: Modifier) {
            Text(status, color = LocalAppColors.current.textPrimary)
            if (detail != null) Text(detail, color = LocalAppColors.current.textSecondary)
        }
    }
    y0.m_2.compose(composer, body)
}
