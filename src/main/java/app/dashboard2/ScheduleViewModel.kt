package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import app.ralrelia.TasksRepository
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.TasksApi
import com.welleren.service.DeviceWebSocketClient
import kotlinx.coroutines.flow.MutableStateFlow
import java.time.LocalDate
import java.time.LocalDateTime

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
}
