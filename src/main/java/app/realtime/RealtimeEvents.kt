package app.realtime

/** Names of the server's socket events. */
object RealtimeEvents {
    /** The events after which a screen's data is stale: the list the home view model's collector reacts to (dashboard2 EventCollector). */
    private val DATA_EVENTS = setOf(
        "member_appearance_updated", "rule_update", "request_created", "request_approved", "request_denied",
        "task_update", "message", "ws_reconnected", "device_protection_updated", "coin_balance_updated",
    )

    fun isDataEvent(type: String): Boolean = type in DATA_EVENTS
}
