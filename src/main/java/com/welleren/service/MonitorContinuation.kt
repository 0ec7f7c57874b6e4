package com.welleren.service

/** Coroutine body that runs [NetworkMonitor.refresh] once. */
suspend fun runNetworkMonitor(monitor: NetworkMonitor) {
    // Nothing is caught here, so any exception from refresh propagates.
    monitor.refresh()
}
