/*
 * Fetches one device's status through the loader and hands it to complete with the flag true.
 */
package app.dashboard2

class FetchOriginalStatus(
    private val service: OriginalStatusLoader,
    private val deviceId: Int,
) {
    suspend operator fun invoke() {
        service.let { child ->
            val status = child.fetcher(deviceId)
            child.complete(deviceId, status, true)
        }
    }
}
