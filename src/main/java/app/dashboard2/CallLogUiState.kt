package app.dashboard2

/**
 * The call and SMS history of the selected device. The offsets count the rows already fetched of
 * each kind; hasMoreCalls/hasMoreSms stay true while the last page was full.
 */
data class CallLogUiState(
    val entries: List<CallLogEntry> = emptyList(),
    val keyword: String = "",
    val timeFormat: NamedZone? = null,
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val noDeviceSelected: Boolean = false,
    val error: String? = null,
    val callsOffset: Int = 0,
    val smsOffset: Int = 0,
    val hasMoreCalls: Boolean = false,
    val hasMoreSms: Boolean = false,
    val loadingMore: Boolean = false,
)
