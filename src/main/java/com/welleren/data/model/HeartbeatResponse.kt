package com.welleren.data.model

/** Answer to a device heartbeat: a pending agent command, if any, and pending uninstalls. */
data class HeartbeatResponse(
    val pending_command: String? = null,
    val pending_command_id: Int? = null,
    val pending_command_args: Map<String, Any?>? = null,
    val pending_uninstalls: List<PendingUninstall>? = null,
)
