/*
 * Loads the action log screen's data into one state flow: refresh fetches the first page of 50
 * entries and the week summary concurrently, then stores the items, paging totals and summary
 * together. If either fetch fails, loading ends and a mapped message is put in loadError.
 */
package app.focus

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.errors.ErrorMapper
import app.ralrelia.SelfBlockingRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Read-only audit trail of rule-driven actions.
 *
 * Two parallel fetches:
 *   • [SelfBlockingRepository.getActionLog] paginated items.
 *   • [SelfBlockingRepository.getWeekSummary] week summary.
 */
class ActionLogViewModel(
    val repo: SelfBlockingRepository,
    val context: Context,
) : ViewModel() {

    val state = MutableStateFlow(
        SelfActionLogState(isLoading = true),
    )
    /**
     * Same object as state, so writes through either one reach every collector.
     */
    val stateOut: MutableStateFlow<SelfActionLogState> = state

    fun refresh() {
        viewModelScope.launch {
            state.update { it.copy(isLoading = true, loadError = null) }
            try {
                // coroutineScope waits for both results; if one fetch throws, the other is
                // cancelled and the exception reaches the catch below.
                val (logPage, week) = coroutineScope {
                    val pageD = async { repo.getActionLog(limit = 50, offset = 0) }
                    val weekD = async { repo.getWeekSummary() }
                    pageD.await() to weekD.await()
                }
                state.update {
                    it.copy(
                        isLoading = false,
                        items = logPage.items,
                        total = logPage.total,
                        hasMore = logPage.hasMore,
                        week = week,
                    )
                }
            } catch (e: Exception) {
                state.update {
                    it.copy(isLoading = false, loadError = ErrorMapper.toMessage(context, e))
                }
            }
        }
    }

}
