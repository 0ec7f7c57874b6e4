package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import com.welleren.data.api.NetworkApi
import kotlinx.coroutines.flow.MutableStateFlow

class NetworkViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val deviceFilter: DeviceFilter,
    internal val networkApi: NetworkApi,
) : ViewModel() {
    /** NetworkApi declares no request, so no events are loaded into it. */
    val state = MutableStateFlow(NetworkScreenState(emptyList(), false, false, deviceFilter.selectedId() == null, null, null))
}

/** The network monitor's event type (NetworkScreenState.events). */
object BackendMonitor {
    class BackendNetworkEvent
}
