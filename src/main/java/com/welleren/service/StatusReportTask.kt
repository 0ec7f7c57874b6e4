/*
 * The location refresh is awaited before buildStatus runs, so the status is built from the
 * refreshed cache.
 */
package com.welleren.service

/**
 * Refreshes [host]'s cached location, then sends a status report.
 */
class StatusReportTask(private val host: LocationHandler) {
    suspend fun run() {
        host.locationCache.refresh()
        host.sendStatus(
            102,
            host.buildStatus(),
        )
    }
}
