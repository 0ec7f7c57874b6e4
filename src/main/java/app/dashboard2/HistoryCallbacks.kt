package app.dashboard2

import com.welleren.data.api.CoinRedemptionDto
import com.welleren.data.api.TransferAuditDto

/** A redemption row's buttons: kind 0 approves, any other kind denies. */
class RedemptionCallback(
    private val handlers: SessionViewModel,
    private val item: CoinRedemptionDto,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() = handlers.decideRedemption(item, kind == 0)
}

/** A transfer row's buttons: kind 0 approves, any other kind denies. */
class TransferCallback(
    private val handlers: SessionViewModel,
    private val item: TransferAuditDto,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() = handlers.decideTransfer(item, kind == 0)
}
