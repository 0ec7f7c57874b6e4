package com.welleren.service

import app.di.ErrorLogger
import kotlin.coroutines.cancellation.CancellationException

internal class UninstallAppReporter(private val service: DeviceWebSocketClient, private val appId: Int, private val detail: String) {
    suspend fun run() {
        // Any failure fetching the guard or recording the uninstall is logged, never rethrown; cancellation propagates.
        try {
            val guard = service.remoteUninstalls.get()
            guard.recordUninstall(appId, detail, "ws")
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            ErrorLogger.log("action=uninstall_app outcome=failed detail=", t.message, "WelleRen.WS")
        }
    }
}
