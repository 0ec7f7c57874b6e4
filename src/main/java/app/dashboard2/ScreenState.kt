package app.dashboard2

/**
 * A child picked on the parent's screens: id and name, each device as (id, device type) and each
 * device's last_seen by device id.
 */
data class ScreenState(
    val id: Int,
    val name: String,
    val devices: List<Pair<Int, String?>>,
    val lastSeen: Map<Int, String?>,
)
