/*
 * Removes one partner through the host's repository while keeping the shared UI state consistent.
 * The state is first marked loading, then the cancel call runs. On success the partner is filtered
 * out of the list and loading is cleared; on failure loading is cleared and an error message is
 * set instead. Coroutine cancellation is rethrown rather than reported.
 */
package app.focus

import com.welleren.R
import kotlinx.coroutines.CancellationException

class PartnerRemovalJob(
    private val host: PartnerViewModel,
    private val partnerId: Int
) {
    suspend operator fun invoke() {
        val state = host.uiState
        // Retry compare-and-set until it wins, so a concurrent change to other fields is kept
        // rather than overwritten.
        while (true) {
            val value = state.value
            if (state.compareAndSet(value, value.copy(loading = true))) break
        }
        try {
            host.repo.cancel(partnerId)
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            val s = host.uiState
            while (true) {
                val value = s.value
                if (s.compareAndSet(
                        value,
                        value.copy(
                            loading = false,
                            error = host.errorMessage(e, R.string.error_invite_failed)
                        )
                    )
                ) break
            }
            // Stop here so a partner whose cancel failed stays in the list.
            return
        }
        try {
            val s = host.uiState
            while (true) {
                val value = s.value
                // Filtering by id means a missing or already removed partner leaves the list
                // unchanged.
                val updated = value.partners.filterNot { it.id == partnerId }
                if (s.compareAndSet(
                        value,
                        value.copy(partners = updated, loading = false)
                    )
                ) break
            }
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            val s = host.uiState
            while (true) {
                val value = s.value
                if (s.compareAndSet(
                        value,
                        value.copy(
                            loading = false,
                            error = host.errorMessage(e, R.string.error_invite_failed)
                        )
                    )
                ) break
            }
        }
    }
}
