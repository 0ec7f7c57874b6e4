package app.calllog

/**
 * The CoinComposables.kt calls of the screens in compiled form, through the caller's composer:
 * formatDate, and ConfirmBanner, which is the approve/deny row ApprovalRow.
 */
class CoinComposables private constructor() {
    companion object {
        @JvmStatic
        fun formatDate(iso: String, composer: y0.m_2): String = y0.m_2.compose(composer) { app.calllog.formatDate(iso) }

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun ConfirmBanner(
            title: String,
            subtitle: String,
            showActions: Boolean,
            busy: Boolean,
            onApprove: () -> Unit,
            onDeny: () -> Unit,
            composer: y0.m_2,
            changed: Int,
        ) = y0.m_2.compose(composer) { ApprovalRow(title, subtitle, showActions, busy, onApprove, onDeny) }
    }
}
