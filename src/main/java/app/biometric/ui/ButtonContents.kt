package app.biometric.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welleren.R

/** The labels of the accident alert's buttons (app.alerts.AlertUtils). */
object ButtonContents {
    val ok: String @Composable get() = stringResource(R.string.accident_ok)
    val help: String @Composable get() = stringResource(R.string.accident_help)
    val send: String @Composable get() = stringResource(R.string.accident_send)
    val close: String @Composable get() = stringResource(R.string.accident_close)
}
