package com.welleren.service

/** A heartbeat a push asked for; its answer's agent commands go to [agentCommandHandler]. */
internal class HeartbeatTrigger(val agentCommandHandler: AgentCommandHandler)
