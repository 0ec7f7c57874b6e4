package app.dashboard2

/** One row of the call and SMS history; [type] is "call" or "sms". */
data class CallLogEntry(
    val id: Int,
    val type: String,
    val phoneNumber: String,
    val direction: String,
    val timestamp: String,
    val detail: String?,
    val durationSeconds: Int?,
)
