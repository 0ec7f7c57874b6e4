package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import app.ralrelia.TasksRepository
import com.welleren.data.api.DeviceApi
import com.welleren.data.api.TasksApi
import com.welleren.service.DeviceWebSocketClient

class ScheduleViewModel(
    internal val authRepository: AuthRepository,
    internal val deviceSelection: DeviceFilter,
    internal val deviceApi: DeviceApi,
    internal val tasksApi: TasksApi,
    internal val tasksRepository: TasksRepository,
    internal val context: Context,
    internal val webSocketClient: DeviceWebSocketClient,
) : ViewModel() {
}
