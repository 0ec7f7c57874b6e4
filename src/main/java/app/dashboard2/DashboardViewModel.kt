package app.dashboard2

import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ralrelia.AuthRepository
import app.ralrelia.DeviceRepository
import app.ralrelia.FeatureFlags
import app.ralrelia.PinRepository
import app.ralrelia.SelfDeviceHealer
import app.remote.RemoteClient
import com.welleren.data.api.BillingApi
import com.welleren.data.api.FamilyApi
import com.welleren.data.api.OrganizationsApi
import com.welleren.service.PinState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import update.ScreenTimeRepository

/** The parent dashboard's notices: trial days left and the missing-PIN notice. */
class DashboardViewModel(
    internal val authRepository: AuthRepository,
    internal val organizationsApi: OrganizationsApi,
    internal val billingApi: BillingApi,
    internal val pinState: PinState,
    internal val pinRepository: PinRepository,
    internal val deviceRepository: DeviceRepository,
    internal val selfDeviceHealer: SelfDeviceHealer,
    internal val screenTimeRepository: ScreenTimeRepository,
    internal val remoteClient: RemoteClient,
    internal val familyApi: FamilyApi,
    internal val prefs: SharedPreferences,
    internal val context: Context,
    internal val featureFlags: FeatureFlags,
) : ViewModel() {

    internal val state = MutableStateFlow(ParentNoticesState())

    val uiState: StateFlow<ParentNoticesState> = state

    /** Reloads the notices; each call launches its own check in viewModelScope. */
    fun refresh() {
        viewModelScope.launch { TrialStatusChecker(this@DashboardViewModel)(this) }
    }

    companion object {
        /** The missing-PIN lookup and notice run unless this is set. */
        internal const val pinCheckDisabled = false
    }
}
