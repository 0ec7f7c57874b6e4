package com.welleren.service

/** Hands every state of the web socket manager to the service; never returns. */
class WebSocketStarter(private val service: WelleRenService) {

    /**
     * Return type Nothing: collecting ends only by cancellation or an exception.
     */
    suspend fun start(): Nothing =
        service.webSocketManager.state.collect { state ->
            service.onWebSocketState(state)
        }
}
