package app.dashboard2

import app.common.mapTasks
import kotlinx.coroutines.CoroutineScope

/** Just the awaiting-approval tasks, swallowing any failure (null then). */
fun EventChannel.AwaitingTasksCoroutine(
    token: String,
    parseInstants: DeviceLookup,
): suspend CoroutineScope.() -> List<PendingTask>? = {
    runCatching {
        // runCatching also catches CancellationException, so cancellation becomes a null result.
        mapTasks(tasksApi.listOrgTasks(token, mapOf("status" to "awaiting_approval")), parseInstants)
    }.getOrNull()
}
