/*
 * Runs a device repository sync through the given service and silently discards any failure.
 */
package com.welleren.service

internal class FcmDeviceSync(private val service: WelleRenFcmService) {

    suspend fun run() {
        runCatching { service.deviceRepository.sync() }
    }
}
