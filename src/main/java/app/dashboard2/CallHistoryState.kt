package app.dashboard2

import app.calllog.CallRecord

/** The call-history page: the calls loaded so far and the server's total. */
data class CallHistoryState(
    val items: List<CallRecord> = emptyList(),
    val total: Int = 0,
    val isLoading: Boolean = false,
    val isLoadingMore: Boolean = false,
    val error: String? = null,
)
