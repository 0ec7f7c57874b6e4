/*
 * After a websocket reconnect, syncs rules and then emits "ws_reconnected", but only if that sync
 * succeeded. It then applies rules in either case.
 */
package com.welleren.service

import app.di.ErrorLogger
import kotlin.coroutines.cancellation.CancellationException

internal class WsReconnectSync(private val service: DeviceWebSocketClient) {

    suspend fun run() {
        try {
            service.syncWorkerLazy.get().syncRules()
            service.messageChannel.emit("ws_reconnected")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ErrorLogger.log("action=ws_reconnect_sync outcome=failed detail=", e.message, "WelleRen.WS")
        }
        // Rules are applied even when the sync failed.
        service.syncWorkerLazy.get().applyRules()
    }
}
