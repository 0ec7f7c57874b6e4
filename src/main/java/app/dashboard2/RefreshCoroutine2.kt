/*
 * Refreshes the view model with a freshly fetched session token, rethrowing cancellation so it
 * propagates but silently dropping other exceptions.
 */
package app.dashboard2

import java.util.concurrent.CancellationException

class RefreshCoroutine2(
    private val worker: DeviceSettingsViewModel,
) {

    suspend fun run() {
        try {
            val token = worker.session.token()

            worker.refresh(token)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Other failures are ignored
        }
    }
}
