package app.biometric.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import app.dashboard2.StatusInfo
import app.theme.LocalAppColors

/**
 * Status line [index]: AdbSetup's StatusRow for [label] and [info]'s state, with its detail
 * below, in compiled form.
 */
@Suppress("UNUSED_PARAMETER")
fun StatusRow(index: Int, label: String, info: StatusInfo, composer: y0.m_2, changed: Int) =
    y0.m_2.compose(composer) {
        Column {
            app.dashboard2.StatusRow(label, info.ok)
            info.detail?.let { Text(it, color = LocalAppColors.current.textSecondary) }
        }
    }
