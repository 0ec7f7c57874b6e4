/*
 * Yields null when disabled; otherwise loadPart "pending" invokes DashboardLoad(dash, key).
 */
package app.family

private suspend fun OsaRepository.pendingStatusFetch(enabled: Boolean, dash: OsaRepository, key: String): Any? {
    return if (!enabled) { null } else loadPart("pending", { app.family.DashboardLoad(dash, key)() })
}
