package app.dashboard2

class FetchOriginalStatus(
    private val service: ChildState,
    private val deviceId: Int,
) {
    suspend operator fun invoke() {
        service.let { child ->
            val status = child.fetch(deviceId)
            // The fetched status goes back to the same device, with the flag set to true.
            child.apply(deviceId, status, true)
        }
    }
}
