/*
 * Fetches the device's data usage, returning any failure as a Result instead of throwing.
 */
package app.dashboard2

internal suspend fun dataUsageCoroutine(v: MessagesViewModel, active: String) = runCatching {
    v.deviceUsageApi.dataUsage(active, v.deviceId)
}
