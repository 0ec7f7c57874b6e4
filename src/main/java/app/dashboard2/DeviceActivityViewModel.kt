package app.dashboard2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralrelia.AuthRepository
import com.welleren.data.api.ActivityApi
import com.welleren.data.api.DeviceApi
import helper.SettingsHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The activity feed of the signed-in child account's devices (LoadActivityFeed). */
class DeviceActivityViewModel(
    internal val context: Context,
    internal val authRepository: AuthRepository,
    internal val activityApi: ActivityApi,
    internal val settingsHelper: SettingsHelper,
    internal val deviceApi: DeviceApi,
) : ViewModel() {
    val state = MutableStateFlow(ActivityFeedState())

    init {
        refresh(true)
    }

    /** Reloads the feed; [showLoading] shows the loading indicator and clears the old error. */
    fun refresh(showLoading: Boolean) {
        viewModelScope.launch { LoadActivityFeed(showLoading, this@DeviceActivityViewModel).invoke() }
    }
}
