/*
 * Copies every value emitted by events into shouldAutoLaunch, suspending while collecting.
 */
package app.dashboard2

import androidx.compose.runtime.MutableState

private suspend fun AppDetailsViewModel.launchInBackgroundJob(
    shouldAutoLaunch: MutableState<Boolean>,
) {
    events.collect { shouldAutoLaunch.value = it }
}
