package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceFilter
import com.welleren.data.api.NotificationsApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class NotificationsViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val deviceFilter: DeviceFilter,
    internal val notificationsApi: NotificationsApi,
) : ViewModel() {
    internal val stateFlow = MutableStateFlow(NotificationsScreenState(emptyList(), true, false, false, null, 0, false, null))
    internal var lastCount: Int? = null

    init {
        viewModelScope.launch { loadNotifications(false, this@NotificationsViewModel) }
    }
}
