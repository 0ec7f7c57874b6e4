/*
 * Draws the last confirmation row of commitment setup: a title, a hint that depends on consent,
 * and a switch the caller flips to confirm.
 */
package app.focus

import com.welleren.R
import app.theme.LocalAppColors
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Composable
internal fun ConfirmationContent(
    canSubmit: Boolean,
    hasConsent: Boolean,
    onConfirm: (Boolean) -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // Weight 1f gives the text all the remaining width, which keeps the switch at the row's
        // end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.setup_confirm),
                color = LocalAppColors.current.textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // Shows the granted message once consent exists and asks for consent otherwise.
            Text(
                text = stringResource(if (hasConsent) R.string.setup_usage_consent_granted else R.string.setup_consent),
                color = LocalAppColors.current.textSecondary,
                fontSize = 12.sp,
            )
        }
        // The switch reads as on only when canSubmit and hasConsent are both true. It stays
        // disabled without consent. onConfirm gets the requested new state, which the caller must
        // store.
        Switch(
            checked = canSubmit && hasConsent,
            onCheckedChange = onConfirm,
            enabled = hasConsent,
        )
    }
}
