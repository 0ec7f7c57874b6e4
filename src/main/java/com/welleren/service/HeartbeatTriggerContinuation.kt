/*
 * Passes a heartbeat response to the agent's command handler, tagged with source "fcm". Any
 * failure is logged with its message and not rethrown.
 */
package com.welleren.service

import com.welleren.data.model.HeartbeatResponse
import app.di.ErrorLogger

internal class HeartbeatTriggerContinuation(
    private val agent: HeartbeatTrigger,
    private val response: HeartbeatResponse,
) {

    suspend fun run() {
        runCatching {
            agent.agentCommandHandler.handleHeartbeat(response, "fcm")
        }.onFailure { error ->
            ErrorLogger.log("agent command failed: ", error.message, "HeartbeatTrigger")
        }
    }
}
