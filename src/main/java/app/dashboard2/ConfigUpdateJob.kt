/*
 * Sends one config option change for a mode to the server and, on failure, restores that option's
 * previous value in state along with a mapped error. Cancellation is rethrown so it is neither
 * rolled back nor shown as an error.
 */
package app.dashboard2

import app.errors.ErrorMapper
import kotlin.coroutines.cancellation.CancellationException

private suspend fun AppConfigViewModel.configUpdateJob(
    config: AppConfigDto,
    mode: ConfigMode,
    blocked: Boolean,
    previous: Boolean,
) {
    try {
        api.updateConfig(
            auth.token(),
            orgId,
            // Only the option that belongs to the given mode is sent.
            when (mode.ordinal) {
                0 -> configUpdateBody(config.name, null, blocked, null, null, null)
                1 -> configUpdateBody(config.name, null, null, blocked, null, null)
                // Ordinals 2 and 3 fill the sixth and fifth slots respectively, so slot order does
                // not follow ordinal order.
                2 -> configUpdateBody(config.name, null, null, null, null, blocked)
                3 -> configUpdateBody(config.name, null, null, null, blocked, null)
                else -> throw NoWhenBranchMatchedException()
            },
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        // On failure, put the previous value back and show the error.
        val cur = _state.value
        val updated = _state.value.config?.let { c -> c.copy(options = c.options + (mode to previous)) }
        _state.value = cur.copy(config = updated, error = ErrorMapper.message(app, e))
    }
}
