/*
 * Handles values from four different flows with one collector type, where mode fixes how each
 * emitted value is read. Mode 0 takes session states, 1 takes integers, 2 takes Long clock ticks,
 * and any other mode takes event-name strings. Each value ends in viewModel.refresh(false), in a
 * rewrite of the serviceLimits field in _uiState, or in pollPlayState or calendarModeRunner
 * launched in viewModelScope. A value of the wrong type for the mode makes its cast in emit throw.
 */
package app.childhome

import app.biometric.ui.ModeResolver
import app.dashboard.AppMode as DashboardMode
import app.theme.MotifState as SessionState
import com.welleren.service.RuleCache
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/**
 * [FlowCollector] shared by the view model's flows; [mode] selects which source it handles.
 */
class ChildHomeEventCollector(private val viewModel: ChildHomeViewModel, private val mode: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Session collector
                val session = value as SessionState
                val m = ModeResolver.resolve(session)
                // Session changes trigger a refresh only when the resolved mode is PLAY or OSA;
                // changes in any other mode are ignored.
                if (m == DashboardMode.PLAY || m == DashboardMode.OSA) viewModel.refresh(false)
            }

            1 -> {
                // The cast only checks the type, because every integer leads to the same refresh.
                value as Int
                viewModel.refresh(false)
            }

            2 -> {
                // Clock tick: refresh the limit summaries in the UI state.
                (value as Long)
                // copy replaces serviceLimits alone and keeps every other field of the current
                // state.
                viewModel._uiState.value = viewModel._uiState.value.copy(
                serviceLimits = RuleCache.getLimitSummaries())
            }

            else -> {
                // Event bus: classify each server event into the scope of data to refresh.
                val scope =
                    when (value as String) {
                        "task_update" -> EventScope.ALL

                        "request_approved", "request_denied" -> EventScope.ALL

                        "rule_update" -> EventScope.ALL

                        "calendar_event_started" -> EventScope.CALENDAR

                        "coin_balance_updated", "coin_redemption_decision",
                        "member_appearance_updated" -> EventScope.PLAY

                        "message", "priority_message" -> EventScope.ALL

                        "message_read" -> EventScope.ALL

                        else -> null // unknown event — ignored
                    }
                // For example, "message_read" maps to ALL and refreshes, while an unknown name
                // maps to null and does nothing.
                when (scope) {
                    EventScope.ALL -> viewModel.refresh(false)
                    // The check reads the repository's current session rather than the event, so
                    // "coin_balance_updated" outside PLAY or OSA does nothing.
                    EventScope.PLAY ->
                        if (ModeResolver.resolve(
                                viewModel.motifRepository.state.value
                            ).let { it == DashboardMode.PLAY || it == DashboardMode.OSA })
                            viewModel.viewModelScope.launch { viewModel.pollPlayState() }
                    // Launched, so emit returns without waiting for calendarModeRunner to finish.
                    EventScope.CALENDAR -> viewModel.viewModelScope.launch { viewModel.calendarModeRunner() }
                    null -> Unit
                }
            }
        }
    }
}
