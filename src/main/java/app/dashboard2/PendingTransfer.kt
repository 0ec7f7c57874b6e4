package app.dashboard2

/** Transferencia pendiente. */
data class PendingTransfer(
    val id: Long,
    val fromName: String,
    val toName: String,
    val amount: Int,
    val at: String,
)
