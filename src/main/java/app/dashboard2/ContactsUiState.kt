package app.dashboard2

/** What the contacts screen shows: the selected device's contacts and its blocked-call log. */
data class ContactsUiState(
    val contacts: List<WindowEntry> = emptyList(),
    val blockedCalls: List<BlockedCallsEntry>? = null,
    val canManage: Boolean = false,
    val effectiveDeviceId: Int? = null,
    val deviceTimeZone: NamedZone? = null,
    val noDevice: Boolean = false,
    val isLoading: Boolean = true,
    val message: String? = null,
    val error: String? = null,
)

/** One blocked incoming call. */
data class BlockedCallsEntry(val phoneNumber: String, val contactName: String?, val blockedAt: String)
