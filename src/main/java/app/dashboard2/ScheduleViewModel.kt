package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import app.ralrelia.TasksRepository
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.TasksApi
import com.welleren.service.DeviceWebSocketClient
import java.time.LocalDate
import java.time.LocalDateTime
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class ScheduleViewModel(
    internal val authRepository: AuthRepository,
    internal val deviceSelection: DeviceFilter,
    internal val deviceApi: DeviceApi,
    internal val tasksApi: TasksApi,
    internal val tasksRepository: TasksRepository,
    internal val context: Context,
    internal val webSocketClient: DeviceWebSocketClient,
) : ViewModel() {

    /** The date and hour last picked in the date dialog; what it is applied to is told by no line. */
    internal val pickedAt = MutableStateFlow<LocalDateTime?>(null)

    /** Takes the picked [date] at [hour] o'clock. */
    fun applyDate(hour: Int, date: LocalDate) {
        pickedAt.value = date.atTime(hour, 0)
    }

    /** No endpoint stores a task's schedule: the times set here are kept in memory, by task id. */
    val schedules = MutableStateFlow<Map<Int, TaskSchedule>>(emptyMap())

    /** The daily-limit schedule form (family/ui/ActionHandler kind 7). */
    val state = MutableStateFlow(ScheduleUiState())
}

/** A task's time window as the schedule sets it. */
data class TaskSchedule(val to: String, val endTime: String?)

/** The task whose schedule a picker changes, with the name its header shows. */
data class ScheduleTask(val taskId: Int, val name: String)

/** Sets the schedule of task [taskId] to [to] (and [endTime]). */
class ScheduleUpdateTask(
    private val viewModel: ScheduleViewModel,
    private val taskId: Int,
    private val to: String,
    private val endTime: String?,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.schedules.update { it + (taskId to TaskSchedule(to, endTime)) }
    }
}
