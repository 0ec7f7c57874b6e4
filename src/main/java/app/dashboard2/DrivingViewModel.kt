package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import com.welleren.data.api.DrivingApi
import kotlinx.coroutines.flow.MutableStateFlow

/** Driving events of the selected device. */
class DrivingViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val deviceSelection: DeviceFilter,
    internal val drivingApi: DrivingApi,
) : ViewModel() {

    val uiState = MutableStateFlow(DrivingScreenState(emptyList(), true, false, false, null, null, null))

    /** Loads the events, showing the refresh spinner. */
    suspend fun load() {
        loadEvents(true, this)
    }
}
