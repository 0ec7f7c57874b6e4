package app.dashboard2

/** The activity feed: its events and, per device id, the device's time zone. */
data class ActivityFeedState(
    val events: List<FeedItem> = emptyList(),
    val clocks: Map<Int, NamedZone> = emptyMap(),
    val isLoading: Boolean = true,
    val error: String? = null,
)

/** One feed event; [message] is the text shown for it. */
data class FeedItem(
    val id: Int,
    val eventType: String,
    val message: String,
    val timestamp: String,
    val deviceName: String,
    val deviceId: Int?,
)
