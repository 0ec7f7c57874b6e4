/*
 * Renders lock status in one of three cases, chosen by comparing required with request's current
 * value: nothing required yet, still waiting, or past the required time. Each case shows its own
 * text lines and a PendingChip whose dismiss behaviour differs by case. A pending message, and for
 * strict or locked modes a LockModeNotice, follow in every case.
 */
package app.focus

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import app.calllog.LockModeNotice
import app.family.ui.Tone
import app.theme.AppColors
import com.welleren.R
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Lock status lines for the current mode, with the unlock action that applies
 * to it.
 */
@Composable
internal fun LockStatusContent(
    required: Long?,
    single: Boolean,
    remaining: AppColors,
    mode: String,
    unlockAllowed: Boolean,
    baseline: Long?,
    raw: () -> Unit,
    pending: String?,
    value: MutableState<Any?>,
    request: LongState,
    epoch: Long?,
) {
    // A null required takes this branch; the chip is dismissible only when unlockAllowed, and
    // dismissing it sets value to null.
    if (required == null) {
        if (single) {
            Text(
                text = stringResource(R.string.strict_mode_warning),
                color = remaining.textPrimary,
                fontSize = 14.sp,
            )
        }
        Text(
            text = stringResource(lockModeLabelRes(mode)),
            color = remaining.textSecondary,
            fontSize = 13.sp,
        )
        PendingChip(
            stringResource(R.string.request_unlock),
            Tone.DANGER,
            dismissible = unlockAllowed,
            onDismiss = remember { { value.value = null } },
        )
    } else if (required > request.longValue) {
        // Shows the time left as required minus request; with required 10_000 and request 4_000,
        // DurationFormat gets 6_000.
        Text(
            text = stringResource(R.string.locked_until_formatted, DurationFormat.format(required - request.longValue)),
            color = remaining.textPrimary,
            fontSize = 14.sp,
        )
        // In the waiting case the chip is always dismissible, and dismissing it runs an empty
        // handler.
        PendingChip(
            stringResource(R.string.unlock_waiting),
            Tone.DANGER,
            dismissible = true,
            onDismiss = remember { {} },
        )
    } else {
        Text(
            text = stringResource(R.string.unlock_ready),
            color = remaining.textPrimary,
            fontSize = 14.sp,
        )
        // Without a baseline recorded for this lock, unlocking falls an hour after it.
        val unlockAt = if (required == epoch) baseline else null
        // With required 1_000_000 and no matching epoch, the unlock time becomes 4_600_000 ms, one
        // hour later.
        val at = unlockAt ?: (required + 3_600_000L)
        val format = DateTimeFormatter.ofPattern("HH:mm", Locale.ROOT)
        // Converted in the device's default time zone, so the shown clock time follows local
        // settings.
        val instant = Instant.ofEpochMilli(at).atZone(ZoneId.systemDefault()).format(format)
        Text(
            text = stringResource(R.string.unlocks_at_formatted, instant),
            color = remaining.textSecondary,
            fontSize = 13.sp,
        )
        PendingChip(
            stringResource(R.string.unlock_waiting),
            Tone.DANGER,
            dismissible = unlockAllowed,
            onDismiss = raw,
        )
    }
    // Shown after whichever branch ran, in the muted color.
    pending?.let {
        Text(
            text = it,
            color = remaining.textMuted,
            fontSize = 13.sp,
        )
    }

    when (mode) {
        "strict", "locked" -> LockModeNotice(null)
        else -> Unit
    }
}
