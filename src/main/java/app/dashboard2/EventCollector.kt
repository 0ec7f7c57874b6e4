/*
 * Refreshes the home screen's focus mode from a flow. Kind 0 refreshes on every emission, and any
 * other kind treats each value as an event name.
 */
package app.dashboard2

import app.focus.FocusModeState
import kotlinx.coroutines.flow.FlowCollector

internal class EventCollector(private val viewModel: HomeViewModel, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                viewModel.focusMode.refresh(false)
            }
            else -> {
                // A value that is not a String throws here, and names not in the list are ignored.
                val event: String = value as String
                if (listOf("member_appearance_updated", "rule_update", "request_created", "request_approved", "request_denied", "task_update", "message", "ws_reconnected", "device_protection_updated", "coin_balance_updated").contains(event)) {
                    val focusMode: FocusModeState = viewModel.focusMode
                    // Refresh right away when active, otherwise mark as stale for later.
                    if (focusMode.isActive) {
                        focusMode.refresh(false)
                    } else {
                        focusMode.isStale = true
                    }
                }
            }
        }
    }
}
