package com.welleren.service

import app.di.ErrorLogger

internal class UninstallAppReporter(private val service: DeviceWebSocketClient, private val appId: Int, private val detail: String) {
    suspend fun run() {
        // Any failure fetching the guard or recording the uninstall is logged, never rethrown.
        try {
            val guard = service.remoteUninstalls.get()
            guard.recordUninstall(appId, detail, "ws")
        } catch (t: Throwable) {
            ErrorLogger.log("action=uninstall_app outcome=failed detail=", t.message, "WelleRen.WS")
        }
    }
}
