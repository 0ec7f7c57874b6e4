package app.dashboard2

/** One event of a child's feed: its [type] (e.g. zone_enter, zone_exit), when it occurred and its details. */
data class GeofenceEventRecord(
    val id: Int,
    val childUserId: Int,
    val type: String,
    val occurredAt: String,
    val payload: Map<String, Any?>,
)
