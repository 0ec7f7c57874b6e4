package com.welleren.service

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import okhttp3.WebSocket

/** The device's live channel over [client]: its open session, the [watchdog] that watches it, and a reconnect. */
class ChannelClient(private val client: DeviceWebSocketClient, val scope: CoroutineScope) {
    val session: WebSocket? get() = client.socket

    @Volatile var watchdog: Job? = null

    /** Opens the channel again and waits up to ten seconds for it. */
    suspend fun reconnect() {
        client.connect()
        client.awaitConnected(10_000L)
    }
}
