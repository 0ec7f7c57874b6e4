package app.dashboard2

import kotlinx.coroutines.CoroutineScope
import java.time.LocalDate
import java.util.concurrent.CancellationException

/**
 * Loads the chores for one date. Results are dropped when another day was requested
 * in the meantime. On failure the error flag is set only if no days are shown.
 * CancellationException is rethrown.
 */
class FetchChoreDays(
    private val viewModel: ChoresViewModel,
    private val day: Int,
    private val date: LocalDate,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // from and to are equal, so the range covers exactly one day.
        val from = date.toString(); val to = date.toString()
        try {
            val rows = viewModel.choresApi.getDays(viewModel.authRepository.token(), day, from, to)
            // The (day, date) pair must match the latest request, and a late response for an older
            // one is discarded.
            if (viewModel.requestedDay != day to date) return // superseded
            val instances = rows.mapNotNull { parseChore(it) }
            viewModel.state.value = viewModel.state.value.copy(days = instances, isLoading = false)
        } catch (e: CancellationException) { throw e }
            catch (e: Exception) {
            // A failure for a superseded request is dropped without touching state.
            if (viewModel.requestedDay != day to date) return // superseded
            // The error flag is set only when no days are shown; otherwise the existing list stays
            // on screen.
            viewModel.state.value = viewModel.state.value.copy(
                isLoading = false,
                loadFailed = viewModel.state.value.days.isEmpty(),
            )
        }
    }
}
