/*
 * Draws one row of a coin history list in Compose. kind 0 treats each item as a coin redemption
 * and any other kind as a transfer. Both paths build a ConfirmBanner with a formatted message,
 * extra text, a manage_rules permission flag, a busy flag, and approve and reject callbacks.
 * userNames supplies the names shown, and managerState supplies permissions and busy ids at draw
 * time. The generic invoke unboxes the index and flags and routes by kind.
 */
package app.dashboard2

import com.welleren.R
import androidx.compose.runtime.MutableState
import app.biometric.ui.PeerStatsUi
import app.calllog.CoinComposables
import com.welleren.data.api.CoinRedemptionDto
import com.welleren.data.api.TransferAuditDto
import kotlin.jvm.internal.Lambda

class HistoryItemContent(
    val items: List<Any>,
    val userNames: Map<Int?, String>,
    val handlers: SessionViewModel,
    val managerState: MutableState<UiState>,
    val kind: Int,
) : Lambda<Any?>(4),
    Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(
        scope: Any?,
        index: Any?,
        composer: Any?,
        changedFlags: Any?,
    ): Any? {
        when (kind) {
        0 -> {
            invoke(scope, (index as Number).toInt(), composer as y0.p_2, (changedFlags as Number).toInt())
            return Unit
        }
        else -> {
            invokeTransfer(scope, (index as Number).toInt(), composer as y0.p_2, (changedFlags as Number).toInt())
            return Unit
        }
    }
    }

    fun invoke(scope: Any?, i: Int, composer2: y0.p_2, changed: Int) {
        var changed = changed
        // Bits 2 and 4 of changed are filled only when both are unset: 4 if f(scope) is true, else
        // 2. Bits 16 and 32 come from d(i) the same way. With changed 0, f true and d false,
        // changed becomes 20; 20 and 147 is 16, not 146, so the row is drawn.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer2.f(scope)) 4 else 2)
        }
        if ((changed and 48) == 0) {
            changed = changed or (if (composer2.d(i)) 32 else 16)
        }
        // The row is drawn unless the masked flags equal exactly 146 and C() is true; in that case
        // only P() runs. An index outside items throws from get, and an item of the wrong type
        // fails the cast.
        if ((changed and 147) != 146 || !composer2.C()) {
            val item = items.get(i) as CoinRedemptionDto
            composer2.W(-458679845)
            // A user id missing from userNames is shown as ?.
            val string = PeerStatsUi.getFormattedString(R.string.alerts_redemption_fmt, arrayOf<Any?>(userNames.get(item.user_id) ?: "?", item.minutes_credited, item.coins_spent), composer2)
            val date = CoinComposables.formatDate(item.requested_at, composer2)
            val canManage = managerState.value.permissions.has("manage_rules")
            // busyIds holds Long values, so the Int id is widened before the lookup.
            val busy = managerState.value.busyIds.contains(item.id.toLong())
            // Callbacks are cached in the composition and rebuilt when the view model or the item changes
            composer2.W(123763626)
            val approveChanged = composer2.h(handlers) or composer2.f(item)
            var approveValue = composer2.L()
            if (approveChanged || approveValue === y0.l_2.a) {
                // The last argument picks the callback: 0 here feeds onApprove and 1 below feeds
                // onReject, both built from the same view model and item.
                approveValue = RedemptionCallback(handlers, item, 0)
                composer2.g0(approveValue)
            }
            val onApprove = approveValue as () -> Unit
            composer2.p(false)
            composer2.W(123766123)
            val rejectChanged = composer2.h(handlers) or composer2.f(item)
            var rejectValue = composer2.L()
            if (rejectChanged || rejectValue === y0.l_2.a) {
                rejectValue = RedemptionCallback(handlers, item, 1)
                composer2.g0(rejectValue)
            }
            val onReject = rejectValue as () -> Unit
            composer2.p(false)
            CoinComposables.ConfirmBanner(string, date, canManage, busy, onApprove, onReject, composer2, 0)
            composer2.p(false)
            return
        }
        composer2.P()
    }

    fun invokeTransfer(scope: Any?, i: Int, composer2: y0.p_2, changed: Int) {
        var changed = changed
        if ((changed and 6) == 0) {
            changed = changed or (if (composer2.f(scope)) 4 else 2)
        }
        if ((changed and 48) == 0) {
            changed = changed or (if (composer2.d(i)) 32 else 16)
        }
        if ((changed and 147) != 146 || !composer2.C()) {
            val item = items.get(i) as TransferAuditDto
            composer2.W(-457783790)
            val sender = userNames.get(item.sender_user_id) ?: "?"
            // The recipient falls back to ? the same way as the sender when its id has no name.
            val recipient = userNames.get(item.recipient_user_id)
            val string = PeerStatsUi.getFormattedString(2131821633, arrayOf<Any?>(sender, recipient ?: "?", item.amount), composer2)
            val note = item.note
            // A null or blank note is dropped, so the row shows either the note and the date
            // joined by a middle dot, or the date alone. A note of lunch gives lunch, the dot,
            // then the date.
            val details = listOfNotNull(if (note == null || note.isBlank()) null else note, CoinComposables.formatDate(item.requested_at, composer2)).joinToString(" \u00b7 ")
            val canManage = managerState.value.permissions.has("manage_rules")
            // Transfers are tracked under negated ids so they do not collide with redemptions
            val busy = managerState.value.busyIds.contains(-item.id.toLong())
            composer2.W(123797896)
            val approveChanged = composer2.h(handlers) or composer2.f(item)
            var approveValue = composer2.L()
            if (approveChanged || approveValue === y0.l_2.a) {
                approveValue = TransferCallback(handlers, item, 0)
                composer2.g0(approveValue)
            }
            val onApprove = approveValue as () -> Unit
            composer2.p(false)
            composer2.W(123800329)
            val rejectChanged = composer2.h(handlers) or composer2.f(item)
            var rejectValue = composer2.L()
            if (rejectChanged || rejectValue === y0.l_2.a) {
                rejectValue = TransferCallback(handlers, item, 1)
                composer2.g0(rejectValue)
            }
            val onReject = rejectValue as () -> Unit
            composer2.p(false)
            CoinComposables.ConfirmBanner(string, details, canManage, busy, onApprove, onReject, composer2, 0)
            composer2.p(false)
            return
        }
        composer2.P()
    }
}
