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

        /** The selected child's pending redemptions, each with approve and deny; [onBack] leaves. */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun RulesScreen(onBack: () -> Unit, onRefresh: () -> Unit, enabled: Boolean, vm: app.dashboard2.SessionViewModel, composer: y0.m_2, changed: Int) =
            y0.m_2.compose(composer) { CoinRulesScreen(onBack, onRefresh, enabled, vm) }

        @JvmStatic
        @androidx.compose.runtime.Composable
        fun CoinEventRow(e: com.welleren.data.api.CoinEventDto) = app.calllog.CoinEventRow(e)

        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun TransferAuditRow(t: com.welleren.data.api.TransferAuditDto, userId: Int, names: Map<*, *>, composer: y0.m_2, changed: Int) =
            @Suppress("UNCHECKED_CAST")
            y0.m_2.compose(composer) { app.calllog.TransferAuditRow(t, userId, names as Map<Int, String>) }
    }
}
